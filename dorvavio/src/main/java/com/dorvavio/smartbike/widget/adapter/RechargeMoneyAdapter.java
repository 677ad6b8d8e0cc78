/*
 * Shows the recharge options as a single-choice list. The chosen row's position is kept in
 * checked, every row is rebound on a tap to repaint its background, and the chosen bean is posted
 * as a Parcelable.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.recharge.rechargemoney.RechargeMoneyFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The recharge amounts, one chosen at a time; a choice is posted to RechargeMoneyFragment.
 */
public class RechargeMoneyAdapter extends RecyclerView.Adapter<RechargeMoneyAdapter.Holder> {
    private Context context;
    private List<RechargeInfoBean.ListBean> dataList;
    /**
     * Position of the highlighted row; -1 means none, so no row is highlighted until the first
     * tap. The choice is stored by position, so it points to another item if the list is
     * reordered.
     */
    private int checked = -1;

    public RechargeMoneyAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recharge_money, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final RechargeInfoBean.ListBean item = dataList.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvInfo.setText(item.getInfo());
        // The background is set on every bind, in both directions, because a recycled view keeps
        // the color of the row it last showed.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                position == checked ? R.color.money_checked : R.color.money_unchecked));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, since the
                // holder may have moved since it was bound. If the holder has no position
                // (NO_POSITION, -1), no row stays highlighted.
                checked = holder.getAdapterPosition();
                // Rebinds every row, so the old choice is repainted as unchecked and the new one
                // as checked.
                notifyDataSetChanged();
                Bundle bundle = new Bundle();
                // The bean itself is sent, so RechargeInfoBean.ListBean must be Parcelable.
                bundle.putParcelable("data", item);
                EventBus.getDefault().post(new FourComponentsEvent(new String[]{RechargeMoneyFragment.class.getName()},
                        RechargeMoneyFragment.requestCode, bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvInfo;

        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvInfo = itemView.findViewById(R.id.tv_info);
        }
    }
}
