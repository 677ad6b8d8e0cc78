/*
 * Fills a ListView with spending records, each showing the ride's end time and its amount after a
 * minus sign. Rows are read straight from the list inside the ConsumeDetailBean given to the
 * constructor. loadMore appends later pages to that same list, so the first bean must carry a
 * non-null list.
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
import net.dorlazo.smartbike.bean.ConsumeDetailBean;

/**
 * 描述: 钱包消费明细列表: 时间与金额
 */
public class WalletConsumeDetailListAdapter extends BaseAdapter {

    private Context context;
    private ConsumeDetailBean consumeDetailBean;

    public WalletConsumeDetailListAdapter(Context context, ConsumeDetailBean consumeDetailBean) {
        this.context = context;
        this.consumeDetailBean = consumeDetailBean;
    }

    /**
     * 加载更多
     *
     * @param consumeDetailList 新加载的记录
     */
    public void loadMore(List<ConsumeDetailBean.ConsumeDetail> consumeDetailList) {
        // Appends in place, so the bean the caller passed in grows too. A null argument throws
        // from addAll.
        consumeDetailBean.getConsumeDetailList().addAll(consumeDetailList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return consumeDetailBean.getConsumeDetailList().size();
    }

    @Override
    public ConsumeDetailBean.ConsumeDetail getItem(int position) {
        return consumeDetailBean.getConsumeDetailList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; because loadMore only appends, earlier rows keep their ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A missing row view is inflated; a recycled one is reused and only its two texts are
        // replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wallet_detail_list_item, parent, false);
        }
        //结束时间
        ((TextView) convertView.findViewById(R.id.tv_wallet_detail_date)).setText(getItem(position).getEndTime());
        //消费金额
        ((TextView) convertView.findViewById(R.id.tv_wallet_detail_amount)).setText("- " + getItem(position).getConsumeMoney() + "元");
        return convertView;
    }
}
