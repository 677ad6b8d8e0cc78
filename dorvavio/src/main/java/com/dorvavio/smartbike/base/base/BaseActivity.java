/*
 * Drives every activity through one fixed onCreate sequence. It inflates the layout, hands the
 * intent extras to three argument hooks, and runs the presenter and view hooks. It then makes view
 * and presenter the same object and runs the listener and data hooks, registering with EventBus
 * last. Incoming events are filtered by class name before they reach the subclass.
 */
package com.dorvavio.smartbike.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.manager.UserManager;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有页面的基类：按固定顺序调用各个钩子，页面只重写自己用到的。
 * view 与 presenter 是同一个对象：创建钩子之后，设置了哪个就复制给另一个。
 */
public abstract class BaseActivity<T_View> extends AppCompatActivity {
    protected Context context;
    protected T_View view;
    protected T_View presenter;
    protected UserManager userManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes first so that every later hook can already find its views.
        setContentView(getLayoutId());
        context = this;
        userManager = UserManager.getInstance();

        // 参数钩子拿到的是 Intent 的 extras，没有时是空 Bundle
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            extras = new Bundle();
        // The same Bundle object goes to all three hooks, so a change one hook makes is seen by
        // the next.
        handleArguments(extras);
        readArguments(extras);
        restoreState(extras);

        initPresenter();
        createPresenter();
        initView();
        // If a hook set only one of the two fields, the other gets the same reference; if both are
        // set, both stay as they are.
        if (view == null)
            view = presenter;
        else if (presenter == null)
            presenter = view;

        initView(savedInstanceState);
        initPresenter(savedInstanceState);

        initListeners();
        initListener();

        initData();

        initData(savedInstanceState);
        onInitData(savedInstanceState);
        afterCreate(savedInstanceState);

        // Registering last means no event reaches a page whose setup hooks have not finished.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 只处理发给本页面的事件（tags 中含本类全名）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFourComponentsEventReceived(FourComponentsEvent event) {
        // Example: tags holding "com.dorvavio.smartbike.X" reach only an instance whose runtime
        // class is exactly that class, not a subclass or superclass of it.
        if (event.getTags() != null && Arrays.asList(event.getTags()).contains(getClass().getName()))
            onFourCompoentsEvent(event);
    }

    protected abstract int getLayoutId();

    protected abstract void onFourCompoentsEvent(FourComponentsEvent event);

    protected void handleArguments(Bundle bundle) {
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void restoreState(Bundle bundle) {
    }

    protected void initPresenter() {
    }

    protected void createPresenter() {
    }

    protected void initView() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initPresenter(@Nullable Bundle state) {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void onInitData(@Nullable Bundle savedInstanceState) {
    }

    protected void afterCreate(@Nullable Bundle savedInstanceState) {
    }
}
