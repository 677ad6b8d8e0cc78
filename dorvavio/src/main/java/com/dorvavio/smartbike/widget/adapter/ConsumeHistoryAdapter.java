/*
 * Shows ride records one text line per ride by formatting each record's fields into a string
 * resource. The list is kept by reference, so changes the caller makes show once it notifies the
 * adapter.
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
 * 消费明细: one ride a row, its bike, times and cost.
 */
public class ConsumeHistoryAdapter extends RecyclerView.Adapter<ConsumeHistoryAdapter.Holder> {
    private Context context;
    private List<RidelistBean.ListBean> dataList;

    /**
     * The raw List is assigned unchecked, so every element must be a RidelistBean.ListBean;
     * otherwise binding that row throws ClassCastException.
     */
    public ConsumeHistoryAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_consume_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RidelistBean.ListBean item = dataList.get(position);
        // The arguments are passed to money_consume in this order: bike code, start time, end time
        // and order money.
        holder.tvItem.setText(context.getString(R.string.money_consume, item.getBike_code(), item.getTime_start(),
                item.getTime_end(), item.getOrder_money()));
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
