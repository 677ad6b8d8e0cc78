/*
 * Message detail screen. restoreState reads a NumberContenTitleBehavior from the saved Bundle
 * under "data". onInitData then hands that behavior's title, and the behavior itself, to the
 * presenter. If behavior is still null when onInitData runs, the presenter receives nothing.
 */
package com.dorvavio.smartbike.mvp.block.common.notify;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * 消息详情
 */
public class NotifyActivity extends BaseActivity<NotifyPresenter> implements NotifyView {

    private NumberContenTitleBehavior behavior;

    @Override
    protected void initPresenter() {
        presenter = new NotifyPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Requires a non-null savedInstanceState. Any other type stored under "data" fails the
        // cast with a ClassCastException.
        behavior = (NumberContenTitleBehavior) savedInstanceState.getSerializable("data");
    }

    @Override
    protected void onInitData(@Nullable Bundle savedInstanceState) {
        // Guards against a bundle that had nothing under "data".
        if (behavior != null) {
            presenter.setTitle(behavior.getTitle());
            presenter.setBehavior(behavior);
        }
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
