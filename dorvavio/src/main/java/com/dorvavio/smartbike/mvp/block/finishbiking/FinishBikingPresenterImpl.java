/*
 * Fills six summary labels from one BikingDataBean. Time, cost, balance and card use come from the
 * server's ride state; distance and calories come from the totals tracked on the device.
 */
package com.dorvavio.smartbike.mvp.block.finishbiking;

import android.content.Context;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RidestateBean;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;

/**
 * The ride summary.
 */
public class FinishBikingPresenterImpl implements FinishBikingPresenter {
    private Context context;
    private FinishBikingView view;
    private TextView tvRideTime;
    private TextView tvOrderMoney;
    private TextView tvDistance;
    private TextView tvCal;
    private TextView tvMoney;
    private TextView tvCard;

    public FinishBikingPresenterImpl(Context context, FinishBikingView view, FinishBikingActivity activity) {
        this.context = context;
        this.view = view;
        tvRideTime = activity.findViewById(R.id.tv_ride_time);
        tvOrderMoney = activity.findViewById(R.id.tv_order_money);
        tvDistance = activity.findViewById(R.id.tv_distance);
        tvCal = activity.findViewById(R.id.tv_cal);
        tvMoney = activity.findViewById(R.id.tv_money);
        tvCard = activity.findViewById(R.id.tv_card);
    }

    @Override
    public void showBikingData(BikingDataBean bikingData) {
        // getDataBean must not be null here. Every label except distance and calories reads from
        // it.
        RidestateBean.DataBean data = bikingData.getDataBean();
        // Splits seconds into minutes and the remainder. With an integer count of 125 seconds this
        // reads 2分5秒.
        tvRideTime.setText("骑行时间：" + data.getRide_time() / 60 + "分" + data.getRide_time() % 60 + "秒");
        tvOrderMoney.setText("骑行费用：" + data.getOrder_money() + "元");
        // %.0f rounds metres to a whole number, so 1234.6 shows as 1235. The calories line below
        // keeps one decimal.
        tvDistance.setText(String.format("骑行距离：%.0f米", bikingData.getDistancce()));
        tvCal.setText(String.format("消耗热量：%.1f大卡", bikingData.getCal()));
        tvMoney.setText("账户余额：" + data.getMoney() + "元");
        tvCard.setText("使用月卡：" + data.getUse_cards() + "张，月卡余额：" + data.getCard_balance() + "元");
    }
}
