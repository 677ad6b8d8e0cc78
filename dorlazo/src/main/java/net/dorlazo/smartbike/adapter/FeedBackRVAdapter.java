/*
 * Shows feedback tags in a RecyclerView and lets the user toggle each one by tapping it. A tap
 * flips the item's selected flag in the shared data list, gives the item an id of its position
 * plus one, calls the registered listener, and switches the tag between the selected and
 * unselected background and text color. getSelectedItemData later collects the ids of every item
 * still selected.
 */
package net.dorlazo.smartbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.FeedBackItemBean;

public class FeedBackRVAdapter extends RecyclerView.Adapter<FeedBackRVAdapter.FeedBackViewHolder> {

    private Context context;
    private List<FeedBackItemBean> data;
    private List<String> selectedData;//被选中的tag内容
    /**
     * Reused as the return value of getSelectedItemData and cleared and refilled on each call, so
     * a list returned earlier changes too.
     */
    private List<String> selectedDataPosition;//被选中的tag位置

    public FeedBackRVAdapter(Context context, List<FeedBackItemBean> data) {
        this.context = context;
        this.data = data;
        this.selectedData = new ArrayList<String>();
        this.selectedDataPosition = new ArrayList<String>();
    }

    //    定义RecyclerView选项单击事件的回调接口
    private OnFeedBackItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnFeedBackItemClickListener onFeedBackItemClickListener) {
        this.mOnItemClickListener = onFeedBackItemClickListener;
    }

    //  自定义的ItemClick的回调接口
    public interface OnFeedBackItemClickListener {
        void onItemClick(View view, String tagName, int position);
    }

    /**
     * 返回被选中的tag编号
     *
     * @return 被选中的tag编号
     */
    public List<String> getSelectedItemData() {
        // Ids are set only on a tap, so an item marked selected before any tap contributes
        // whatever id it already had.
        selectedDataPosition.clear();
        for (FeedBackItemBean itemBean : data) {
            if (itemBean.isSelected()) {
                selectedDataPosition.add(itemBean.getId());
            }
        }
        return selectedDataPosition;
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedBackViewHolder(View.inflate(context, R.layout.layout_feedback_item, null));
    }

    /**
     * Shared by all rows; it holds only the position of the latest tap.
     */
    private int layoutPosition;

    @Override
    public void onBindViewHolder(final FeedBackViewHolder holder, final int position) {
        // Binding sets only the text, and the selected style is applied in the click handler, so a
        // rebound or recycled row keeps the style it last had.
        holder.textView.setText(data.get(position).getContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPosition = holder.getLayoutPosition();//当前点击的位置
                data.get(layoutPosition).setSelected(!data.get(layoutPosition).isSelected());
                // The id uses the position captured at bind time while the toggle uses the layout
                // position at tap time; for example, the tag at position 2 gets id "3".
                data.get(layoutPosition).setId(String.valueOf(position + 1));
                // setOnItemClickListener must be called before the first tap, because the listener
                // is called directly here.
                mOnItemClickListener.onItemClick(holder.itemView, data.get(layoutPosition).getContent(), layoutPosition);
                if (data.get(layoutPosition).isSelected()){//被选中,设置背景文字颜色
                    holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_selected);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.white));
                } else {//未被选中,设置背景文字颜色
                    holder.textView.setBackgroundResource(R.drawable.bg_recharge_tag_unselect);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.grey700));
                }

            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 自定义ViewHolder
     */
    class FeedBackViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        FeedBackViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_feedback_item);

        }
    }

}
