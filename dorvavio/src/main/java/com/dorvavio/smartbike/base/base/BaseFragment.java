/*
 * Runs each fragment through its setup once its view exists. The layout is inflated without
 * attaching, the root view goes to initView, and view and presenter are made the same object. The
 * argument, listener and data hooks then run, and EventBus registration comes last. Registration
 * is undone in onDestroyView, so it follows the view's lifetime rather than the fragment's.
 */
package com.dorvavio.smartbike.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.manager.UserManager;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有 Fragment 的基类：initView(root) → handleArguments → initListeners → initData，
 * 之后才注册 EventBus。view 与 presenter 是同一个对象。
 */
public abstract class BaseFragment<T_View> extends Fragment {
    protected Context context;
    protected T_View view;
    protected T_View presenter;
    protected UserManager userManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false here because the fragment manager adds the returned view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // context is the hosting activity, not the fragment.
        context = getActivity();
        userManager = UserManager.getInstance();

        initView(rootView);
        // Unlike BaseActivity, view and presenter are aligned right after initView(rootView) and
        // before handleArguments, so the argument hook already sees both fields set.
        if (view == null)
            view = presenter;
        else if (presenter == null)
            presenter = view;

        // 没有参数时给空 Bundle
        Bundle arguments = getArguments();
        handleArguments(arguments != null ? arguments : new Bundle());
        initListeners();
        initData(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 只处理发给本 Fragment 的事件（tags 中含本类全名）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFourComponentsEventReceived(FourComponentsEvent event) {
        // Matches on the runtime class's full name, so a tag must name the concrete fragment class
        // exactly.
        if (event.getTags() != null && Arrays.asList(event.getTags()).contains(getClass().getName()))
            onFourCompoentsEvent(event);
    }

    protected abstract int getLayoutId();

    protected abstract void onFourCompoentsEvent(FourComponentsEvent event);

    protected void initView(View rootView) {
    }

    protected void handleArguments(Bundle arguments) {
    }

    protected void initListeners() {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }
}
