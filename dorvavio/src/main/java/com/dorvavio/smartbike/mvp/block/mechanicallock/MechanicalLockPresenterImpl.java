/*
 * Fills the mechanical lock screen from a ride response and shows the lock state on one button. A
 * tap only asks MechanicalLockView to toggle. The button changes its text and color only when
 * showLockState is called, so the view decides the actual state.
 */
package com.dorvavio.smartbike.mvp.block.mechanicallock;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RideBean;

/**
 * Bike number, lock password, and a button that shows and toggles the lock state.
 */
public class MechanicalLockPresenterImpl implements MechanicalLockPresenter {
    private Context context;
    private MechanicalLockView view;
    private TextView tvBikeNumber;
    private TextView tvBikePwd;
    private Button btnLock;

    public MechanicalLockPresenterImpl(Context context, final MechanicalLockView view, MechanicalLockActivity activity) {
        this.context = context;
        this.view = view;
        tvBikeNumber = activity.findViewById(R.id.tv_bike_number);
        tvBikePwd = activity.findViewById(R.id.tv_bike_pwd);
        btnLock = activity.findViewById(R.id.btn_lock);
        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.toggleLock();
            }
        });
    }

    @Override
    public void showRide(RideBean ride) {
        // Reads ride.getData() without a null check, so callers must pass a ride that carries
        // data.
        tvBikeNumber.setText("车牌号：" + ride.getData().getBike_number());
        tvBikePwd.setText("开锁密码：" + ride.getData().getBike_pwd());
    }

    @Override
    public void showLockState(boolean locked) {
        // true shows 已关锁 on the ride_locked color; false shows 已开锁 on ride_unlocked.
        btnLock.setText(locked ? "已关锁" : "已开锁");
        btnLock.setBackgroundColor(ContextCompat.getColor(context, locked ? R.color.ride_locked : R.color.ride_unlocked));
    }
}
