/*
 * Lists rides by the credit each one earned, one formatted text line a row, using the same
 * single-TextView holder as the consume history.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;

import java.util.List;

/**
 * 信用记录: the credit each ride earned.
 */
public class CrieditHistoryAdapter extends RecyclerView.Adapter<CrieditHistoryAdapter.Holder> {
    private Context context;
    private List<RidelistBean.ListBean> dataList;

    /**
     * The raw List is assigned unchecked, so every element must be a RidelistBean.ListBean;
     * otherwise binding that row throws ClassCastException.
     */
    public CrieditHistoryAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_credit_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RidelistBean.ListBean item = dataList.get(position);
        // The arguments are passed to money_credit_item as credit, bike code and end time; the
        // start time and money are not shown in this list.
        holder.tvItem.setText(context.getString(R.string.money_credit_item, item.getCredit(), item.getBike_code(),
                item.getTime_end()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvItem;

        Holder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_item);
        }
    }
}
