/*
 * Shows a ride passed in the launch arguments and keeps a local locked flag that the presenter
 * renders. The flag starts false in initData, flips on each toggleLock call and is forced back to
 * false on every pause, so the screen always comes back unlocked.
 */
package com.dorvavio.smartbike.mvp.block.mechanicallock;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

public class MechanicalLockActivity extends BaseActivity<MechanicalLockPresenter>
        implements MechanicalLockView {
    /**
     * Only local UI state; every change is pushed to the presenter through showLockState.
     */
    private boolean locked;
    private RideBean ride;

    @Override
    protected void initPresenter() {
        presenter = new MechanicalLockPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mechanicallock;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        ride = (RideBean) bundle.getSerializable("data");
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent componentsEvent) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        resetLock();
        presenter.showRide(ride);
    }

    @Override
    public void toggleLock() {
        locked = !locked;
        presenter.showLockState(locked);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetLock();
    }

    /**
     * Shared by initData and onPause so both start from the same unlocked state.
     */
    private void resetLock() {
        locked = false;
        presenter.showLockState(locked);
    }
}
