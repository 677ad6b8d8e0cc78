/*
 * Tracks the current ride. On start, ride data is restored from BikingDataStore and a Timer begins
 * polling the server's ride state, while location events add distance and calories to the same
 * BikingDataBean. Each poll refreshes the ride view while the bike is unlocked. Otherwise it opens
 * FinishBikingActivity if the ride has finished, resets the data and refreshes the user info.
 * onDestroy cancels the timer and persists the data only while a ride is running.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.ReturnbikeBean;
import com.dorvavio.smartbike.bean.httpbean.RidestateBean;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.LocationEvent;
import com.dorvavio.smartbike.mvp.block.finishbiking.FinishBikingActivity;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.mvp.model.data.BikingDataStore;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class BikingFragment extends BaseFragment<BikingPresenter> implements BikingView {
    /**
     * Created in initData and cancelled in onDestroy; without the cancel, polling would go on
     * after the fragment is destroyed.
     */
    private Timer refreshTimer;
    /**
     * Shared by the poll callback, the location handler, onDestroy and endRiding; clearBikingData
     * swaps in a new object rather than clearing this one.
     */
    private BikingDataBean bikingData;


    @Override
    protected void initView(View rootView) {
        this.view = new BikingPresenterImpl(context, this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_biking;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        bikingData = (BikingDataBean) BikingDataStore.getInstance().load(BikingDataBean.class);
        if (bikingData == null) {
            // Also removes any stored entry, so the store and the in-memory bean start out
            // matching.
            clearBikingData();
        }
        refreshTimer = new Timer();    //每5秒向服务器查询一次骑行状态
        // With a delay of 0 the first poll runs at once, and it then repeats every 5000 ms.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ApiClient.getInstance().getRideState(new JsonCallback<RidestateBean>(RidestateBean.class) {
                    @Override
                    protected void onDataSuccess(Response<RidestateBean> response) {
                        // A reply with a different bike code from the one held means a new ride,
                        // so the previous ride's distance and calories are dropped before the new
                        // state is stored.
                        if (bikingData.getDataBean() != null && bikingData.getDataBean().getBike_code() != response.body().getData().getBike_code()) {
                            clearBikingData();
                        }
                        bikingData.setDataBean(response.body().getData());
                        if (response.body().getData().isUnLockedSuccess()) {
                            view.updateBiking(bikingData);
                        } else {//未处于骑行状态
                            if (response.body().getData().isFinishBiking()) {
                                Intent intent=new Intent(context, FinishBikingActivity.class);
                                // The intent carries the current bean; clearBikingData below
                                // assigns a new bean to the field instead of changing this one.
                                intent.putExtras(new BundleBuilder().put("data",bikingData).build());
                                context.startActivity(intent);
                            }
                            clearBikingData();
                            // The empty callback body leaves handling of the reply to
                            // UserinfoCallback itself.
                            ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback() {});
                        }
                    }
                });
            }
        }, 0, 5 * 1000);
    }

    private void clearBikingData() {
        bikingData = new BikingDataBean();
        BikingDataStore.getInstance().remove(BikingDataBean.class);
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent locationEvent) {
        AMapLocation location = locationEvent.getLocation();
        // The distance from the last stored point to the new fix is always computed, but it is
        // added only when the bean already holds a position, so the first fix after a reset adds
        // nothing.
        double distance = AMapUtils.calculateLineDistance(new LatLng(bikingData.getLat(), bikingData.getLon()), new LatLng(location.getLatitude(), location.getLongitude()));
        if (bikingData.hasLoacation()) //如果已经存在位置数据
            bikingData.setDistancce(bikingData.getDistancce() + distance);
        bikingData.setLat(location.getLatitude());  //更新位置信息
        bikingData.setLon(location.getLongitude());
        //计算卡路里
        bikingData.setCal(bikingData.getDistancce() * 62.0 * 1.036 / 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) refreshTimer.cancel();
        if (bikingData.isRunning()) {   //只在骑行中才持久化骑行数据
            BikingDataStore.getInstance().save(bikingData);
        }
    }

    @Override
    public void endRiding() {
        // Each coordinate double is sent as text by concatenating it onto an empty string. The
        // success handler only shows a toast; the switch to the finished screen comes later, when
        // a poll sees isFinishBiking.
        ApiClient.getInstance().endRide("" + bikingData.getLat(), "" + bikingData.getLon(), new JsonCallback<ReturnbikeBean>(ReturnbikeBean.class) {

            @Override
            protected void onDataSuccess(Response<ReturnbikeBean> response) {
                ToastUtil.show(context, "正在结束计费中...APP界面将有10秒左右延迟");
            }
        });
    }

}
