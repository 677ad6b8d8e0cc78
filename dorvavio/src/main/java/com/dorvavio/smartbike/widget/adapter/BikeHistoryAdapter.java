/*
 * Shows one RecyclerView row per ride from a caller-owned list. onBindViewHolder casts each
 * element to RidelistBean.ListBean and writes four formatted texts into the views cached by
 * ViewHolder.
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
 * 骑行历史: one row per finished ride (RidelistBean.ListBean).
 */
public class BikeHistoryAdapter extends RecyclerView.Adapter<BikeHistoryAdapter.ViewHolder> {
    private Context context;
    /**
     * A raw list held by reference: every element must be a RidelistBean.ListBean, and the caller
     * must notify the adapter after changing it.
     */
    private List dataList;

    public BikeHistoryAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bikehistory, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any other element type throws ClassCastException when its row is bound.
        RidelistBean.ListBean bean = (RidelistBean.ListBean) dataList.get(position);
        holder.tvBikeCode.setText("车牌号：" + bean.getBike_code());
        holder.tvTime.setText(bean.getTime_start() + " 至 " + bean.getTime_end());
        holder.tvOrderMoney.setText("费用：" + bean.getOrder_money() + "元");
        holder.tvCredit.setText("信用分 +" + bean.getCredit());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the count is read directly from it.
        return dataList.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBikeCode;
        TextView tvTime;
        TextView tvOrderMoney;
        TextView tvCredit;

        ViewHolder(View itemView) {
            super(itemView);
            tvBikeCode = itemView.findViewById(R.id.tv_bike_code);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvOrderMoney = itemView.findViewById(R.id.tv_order_money);
            tvCredit = itemView.findViewById(R.id.tv_credit);
        }
    }
}
