/*
 * Binds ride records into a BaseQuickAdapter list: each row shows the start time, the bike number,
 * a ride duration that AppUtils.getBikingTime computes from the start and end times, and the fee
 * followed by a yuan suffix. It also draws a timeline whose top and bottom connector lines depend
 * on the row's position.
 */
package net.dorlazo.smartbike.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.ConsumeDetailBean;
import net.dorlazo.smartbike.utils.AppUtils;

public class BikingRecordListAdapter extends BaseQuickAdapter<ConsumeDetailBean.ConsumeDetail, BaseViewHolder> {

    /**
     * Holds the same list object the base class was given, so its size tracks the adapter's rows
     * only while that list is changed in place rather than replaced.
     */
    private List<ConsumeDetailBean.ConsumeDetail> dataList = new ArrayList<>();

    /**
     * Compared against a layout position, not a view type, so 0 means the first row.
     */
    private static final int TYPE_TOP = 0;

    public BikingRecordListAdapter(int layoutResId, List<ConsumeDetailBean.ConsumeDetail> data) {
        super(layoutResId, data);
        dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeDetailBean.ConsumeDetail item) {
        // TYPE_TOP is compared as a position. The first row hides its top line. The last row shows
        // its top line and hides its bottom line. A reused row shows both lines again otherwise.
        if (helper.getLayoutPosition() == TYPE_TOP) {
            (helper.convertView.findViewById(R.id.top_line)).setVisibility(View.INVISIBLE);
            (helper.convertView.findViewById(R.id.bottom_line)).setVisibility(View.VISIBLE);
        } else if (helper.getLayoutPosition() == (dataList.size() - 1)) {
            (helper.convertView.findViewById(R.id.top_line)).setVisibility(View.VISIBLE);
            (helper.convertView.findViewById(R.id.bottom_line)).setVisibility(View.INVISIBLE);
        } else {
            (helper.convertView.findViewById(R.id.top_line)).setVisibility(View.VISIBLE);
            (helper.convertView.findViewById(R.id.bottom_line)).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_biking_start_date, item.getStartTime());
        helper.setText(R.id.tv_bike_record_number, "车牌号码: " + item.getBikeNumber());
        // The duration is computed from the raw start and end strings, and its text format is
        // whatever AppUtils returns.
        helper.setText(R.id.tv_biking_record_time, "骑行时间: " + AppUtils.getBikingTime(item.getStartTime(), item.getEndTime()));
        helper.setText(R.id.tv_biking_record_fee, "骑行费用: " + item.getConsumeMoney() + "元");
    }
}
