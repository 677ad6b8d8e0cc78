/*
 * Shows recharge amount strings as tappable tags in a RecyclerView and keeps one of them
 * highlighted. The highlighted row is the one whose position equals selectedPosition. A tap stores
 * that row's position and redraws every row so the old and new rows swap styles. It then passes
 * the amount and position to the listener set through setOnItemClickListener.
 */
package net.dorlazo.smartbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.dorlazo.smartbike.R;

/**
 * 充值金额, 单选: 选中的金额显示为选中样式, 默认选中第一个
 */
public class RechargeRVAdapter extends RecyclerView.Adapter<RechargeRVAdapter.RechargeViewHolder> {

    private Context context;
    private List<String> data;
    /**
     * Index into data of the highlighted amount. Starting at 0 makes the first amount look
     * selected before any tap; with an empty list no row matches.
     */
    private int selectedPosition = 0;

    public RechargeRVAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int position);
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the item's root view get no
        // parent to apply to.
        return new RechargeViewHolder(View.inflate(context, R.layout.layout_recharge_item, null));
    }

    @Override
    public void onBindViewHolder(final RechargeViewHolder holder, int position) {
        holder.textView.setText(data.get(position));
        if (position == selectedPosition) {
            holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_selected);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_unselect);
            holder.textView.setTextColor(context.getResources().getColor(R.color.grey700));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the position argument
                // captured at bind time.
                selectedPosition = holder.getLayoutPosition();
                // Rebinding every row is what clears the previous highlight; refreshing only the
                // tapped row would leave two rows styled as selected.
                notifyDataSetChanged();
                // Called with no null check, so setOnItemClickListener must be set before the
                // first tap.
                mOnItemClickListener.onItemClick(holder.itemView, data.get(selectedPosition), selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class RechargeViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        RechargeViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_recharge_item);
        }
    }
}
