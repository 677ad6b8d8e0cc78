/*
 * Shows a list of settings in a RecyclerView and shows toasts in response to events. When its data
 * is first set up, it runs a refresh, which refills the list from the presenter's settings. An
 * incoming event whose bundle holds a SettingBean with string data shows that string as a toast,
 * and the event code chooses between a fragment toast and an activity toast.
 */
package com.dorvavio.smartbike.mvp.block.about.aboutsetting;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.bean.normal.SettingBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.util.tools.ToastUtils;
import com.dorvavio.smartbike.widget.adapter.SettingAdapter;

/**
 * 普通设置列表
 */
public class AboutSettingFragment extends BaseRefreshLoadFragment<AboutSettingPresenter> implements AboutSettingView {

    /**
     * Event codes compared with event.getCode() in onFourCompoentsEvent; any other code shows no
     * toast.
     */
    public static final int TYPE_FRAGMENT_TOAST = IdGenerator.generateId();
    public static final int TYPE_ACTIVITY_TOAST = IdGenerator.generateId();

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        onRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SettingAdapter(context, dataList);
    }

    @Override
    protected void loadData(boolean pullToRefresh, int page) {
        if(pullToRefresh){
            // Clearing before adding keeps a second refresh from doubling the list. Calls with
            // pullToRefresh false, meaning later pages, leave the list unchanged.
            dataList.clear();
            dataList.addAll(presenter.getSettingList());
            view.notifyDataChanged();
        }
    }

    @Override
    protected void initView(View rootView) {
        view = new AboutSettingViewImpl(context, this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // The event must carry a bundle; a missing SettingBean under "data" ends handling quietly.
        SettingBean setting = (SettingBean) event.getBundle().getSerializable("data");
        if(null == setting)
            return;
        // Non-string data shows nothing. An activity toast casts the fragment's context to
        // Activity, so that context must be one.
        if(setting.getData() instanceof  String){
            String content = (String) setting.getData();
            if(event.getCode() == TYPE_FRAGMENT_TOAST)
                ToastUtils.showToast(context, content);
            else if(event.getCode() == TYPE_ACTIVITY_TOAST)
                ToastUtils.showActivityToast((Activity) context, content);
        }
    }

}
