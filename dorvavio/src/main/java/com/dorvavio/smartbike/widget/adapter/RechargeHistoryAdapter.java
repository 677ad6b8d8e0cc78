/*
 * Lists past recharges as one formatted text line each, turning the payment channel into a
 * localized label first.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RechargelistBean;

import java.util.List;

/**
 * 充值明细: one recharge a row, its channel, sum, bonus and time.
 */
public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.Holder> {
    private Context context;
    private List<RechargelistBean.ListBean> dataList;

    /**
     * The raw List is assigned unchecked, so every element must be a RechargelistBean.ListBean or
     * binding it throws ClassCastException.
     */
    public RechargeHistoryAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recharge_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RechargelistBean.ListBean item = dataList.get(position);
        // The channel label is picked by priority: Alipay if isAliPay, otherwise WeChat Pay if
        // isWXPay, otherwise the "other" label. That label, the amount, the bonus and the time are
        // then passed to money_recharged in this order.
        holder.tvItem.setText(context.getString(R.string.money_recharged, context.getString(item.isAliPay()
                ? R.string.money_alipay : item.isWXPay() ? R.string.money_wxpay : R.string.money_paysrc_other),
                item.getMoney(), item.getGive_money(), item.getTime()));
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
