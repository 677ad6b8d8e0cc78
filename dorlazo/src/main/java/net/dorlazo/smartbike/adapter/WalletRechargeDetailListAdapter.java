/*
 * Fills a ListView with recharge records, each showing the recharge time and its amount after a
 * plus sign, in the same row layout as the spending list. Rows are read from the list inside the
 * RechargeDetailBean given to the constructor. loadMore appends later pages to that list, so the
 * first bean must carry a non-null list.
 */
package net.dorlazo.smartbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.RechargeDetailBean;

/**
 * 描述: 钱包充值明细列表: 时间与金额
 */
public class WalletRechargeDetailListAdapter extends BaseAdapter {

    private Context context;
    private RechargeDetailBean rechargeDetailBean;

    public WalletRechargeDetailListAdapter(Context context, RechargeDetailBean rechargeDetailBean) {
        this.context = context;
        this.rechargeDetailBean = rechargeDetailBean;
    }

    /**
     * 加载更多
     *
     * @param rechargeDetailList 新加载的记录
     */
    public void loadMore(List<RechargeDetailBean.RechargeDetail> rechargeDetailList) {
        // The append also changes the caller's bean. notifyDataSetChanged then makes the ListView
        // call getCount and getView again.
        rechargeDetailBean.getRechargeDetailList().addAll(rechargeDetailList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rechargeDetailBean.getRechargeDetailList().size();
    }

    @Override
    public RechargeDetailBean.RechargeDetail getItem(int position) {
        return rechargeDetailBean.getRechargeDetailList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions; because pages are only appended, earlier rows keep theirs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row view is inflated; a recycled one keeps its views and just gets new
        // texts.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wallet_detail_list_item, parent, false);
        }
        //充值时间
        ((TextView) convertView.findViewById(R.id.tv_wallet_detail_date)).setText(getItem(position).getTime());
        //充值金额
        ((TextView) convertView.findViewById(R.id.tv_wallet_detail_amount)).setText("+ " + getItem(position).getRechargeAccount() + "元");
        return convertView;
    }
}
