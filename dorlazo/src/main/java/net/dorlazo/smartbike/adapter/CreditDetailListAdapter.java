/*
 * Backs a ListView of credit records stored in one ConsumeDetailBean, reading every count, item
 * and row straight from that bean's consume detail list. loadMore appends new records to that same
 * list and then notifies the view, so pages accumulate rather than replace each other. getView
 * reuses recycled rows through a holder kept in the view tag and shows each record's end time and
 * its credit value prefixed with a plus sign.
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
 * 描述: 信用记录详情列表
 */
public class CreditDetailListAdapter extends BaseAdapter {

    private Context context;
    private ConsumeDetailBean consumeDetailBean;

    public CreditDetailListAdapter(Context context, ConsumeDetailBean consumeDetailBean) {
        this.context = context;
        this.consumeDetailBean = consumeDetailBean;
    }

    /**
     * 加载更多
     *
     * @param consumeDetailList 新加载的记录
     */
    public void loadMore(List<ConsumeDetailBean.ConsumeDetail> consumeDetailList) {
        // Records are added after the existing ones in the order given; an empty list only
        // triggers a refresh.
        for (int i = 0; i < consumeDetailList.size(); i++) {
            consumeDetailBean.getConsumeDetailList().add(consumeDetailList.get(i));
        }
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
        // Ids are positions, not record keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditDetailListViewHolder holder;
        // A new row is inflated and its two text views are looked up once, while recycled rows get
        // them back from the tag without another findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new CreditDetailListViewHolder();
            convertView = inflater.inflate(R.layout.layout_credit_detail_ist_item, null);
            holder.tvCreditDate = convertView.findViewById(R.id.tv_credit_detail_date);
            holder.tvCreditAmount = convertView.findViewById(R.id.tv_credit_detail_amount);
            convertView.setTag(holder);
        } else {
            holder = (CreditDetailListViewHolder) convertView.getTag();
        }
        //结束时间
        holder.tvCreditDate.setText(consumeDetailBean.getConsumeDetailList().get(position).getEndTime());
        //分数
        holder.tvCreditAmount.setText("+ " + consumeDetailBean.getConsumeDetailList().get(position).getCreditValue());
        return convertView;
    }

    private class CreditDetailListViewHolder {
        TextView tvCreditDate;
        TextView tvCreditAmount;
    }
}
