/*
 * Shows one RecyclerView row per finished ride, with its start time, bike number and fee. Each row
 * is read from the list inside the ConsumeDetailBean given to the constructor. The adapter keeps
 * the bean itself, so that list must be non-null while the adapter is attached.
 */
package net.dorlazo.smartbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.ConsumeDetailBean;

/**
 * 描述: 骑行记录列表: 开始时间、车牌号码、骑行费用
 */
public class TraceListAdapter extends RecyclerView.Adapter<TraceListAdapter.TraceViewHolder> {

    private Context context;
    private ConsumeDetailBean consumeDetailBean;

    public TraceListAdapter(Context context, ConsumeDetailBean consumeDetailBean) {
        this.context = context;
        this.consumeDetailBean = consumeDetailBean;
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the RecyclerView's layout parameters to
        // the row but leaves attaching it to RecyclerView.
        return new TraceViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_trace_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        ConsumeDetailBean.ConsumeDetail item = consumeDetailBean.getConsumeDetailList().get(position);
        holder.tvDate.setText(item.getStartTime());
        holder.tvBikeNumber.setText("车牌号码: " + item.getBikeNumber());
        // The fee is the server's text followed by the yuan unit, with no number formatting.
        holder.tvFee.setText("骑行费用: " + item.getConsumeMoney() + "元");
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on every call, so it follows rows added to that
        // list once the adapter is notified.
        return consumeDetailBean.getConsumeDetailList().size();
    }

    class TraceViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDate;
        private final TextView tvBikeNumber;
        private final TextView tvFee;

        TraceViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tv_trace_date);
            tvBikeNumber = view.findViewById(R.id.tv_trace_bike_number);
            tvFee = view.findViewById(R.id.tv_trace_fee);
        }
    }
}
