/*
 * Fills the ride card's text views from a ride snapshot and forwards the end-ride button to
 * BikingView. The constructor looks up every view once from rootView, so updateBiking can be
 * called repeatedly, and each call overwrites all five fields.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RidestateBean;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;

/**
 * The ride card: bike, time, fee, distance, calories, and the end-ride button.
 */
public class BikingPresenterImpl implements BikingPresenter {
    private Context context;
    private BikingView view;
    private TextView tvBikeCode;
    private TextView tvRideTime;
    private TextView tvOrderMoney;
    private TextView tvDistance;
    private TextView tvCal;

    public BikingPresenterImpl(Context context, final BikingView view, View rootView) {
        this.context = context;
        this.view = view;
        tvBikeCode = rootView.findViewById(R.id.tv_bike_code);
        tvRideTime = rootView.findViewById(R.id.tv_ride_time);
        tvOrderMoney = rootView.findViewById(R.id.tv_order_money);
        tvDistance = rootView.findViewById(R.id.tv_distance);
        tvCal = rootView.findViewById(R.id.tv_cal);
        rootView.findViewById(R.id.btn_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.endRiding();
            }
        });
    }

    @Override
    public void updateBiking(BikingDataBean bikingData) {
        RidestateBean.DataBean data = bikingData.getDataBean();
        tvBikeCode.setText("车牌号：" + data.getBike_code());
        // Minutes come from /60 and seconds from %60, so an integer ride_time of 135 reads 2分15秒.
        tvRideTime.setText("骑行时间：" + data.getRide_time() / 60 + "分" + data.getRide_time() % 60 + "秒");
        tvOrderMoney.setText("骑行费用：" + data.getOrder_money() + "元");
        // %.0f rounds the distance to whole metres, so 1234.6 shows as 1235米, while calories keep
        // one decimal, so 12.34 shows as 12.3大卡.
        tvDistance.setText(String.format("骑行距离：%.0f米", bikingData.getDistancce()));
        tvCal.setText(String.format("消耗热量：%.1f大卡", bikingData.getCal()));
    }
}
