/*
 * Binds the pull-to-refresh settings list on the about screen and builds its rows. A pull calls
 * the view's onRefresh. When the view reports back through finishRefresh or finishLoadMore, both
 * go to notifyDataChanged, which redraws the adapter and stops the spinner. setAdapter must run
 * before any of those, because they read the adapter from the list.
 */
package com.dorvavio.smartbike.mvp.block.about.aboutsetting;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.normal.SettingBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

import java.util.Arrays;
import java.util.Collection;

/**
 * The service contacts from the trade info; a tap shows the text in a toast.
 */
public class AboutSettingViewImpl implements AboutSettingPresenter {
    private SwipeRefreshLayout srl;
    private RecyclerView rv;

    public AboutSettingViewImpl(Context context, final AboutSettingView view, View root) {
        srl = root.findViewById(R.id.srl);
        rv = root.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                view.onRefresh();
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }

    @Override
    public void finishRefresh() {
        notifyDataChanged();
    }

    @Override
    public void finishLoadMore() {
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        rv.getAdapter().notifyDataSetChanged();
        srl.setRefreshing(false);
    }

    @Override
    public Collection<SettingBean> getSettingList() {
        // The trade info singleton is read when this method is called, so the phone and email
        // shown are whatever it holds at that moment; its data must already be non-null.
        TradeinfoBean.DataBean trade = TradeinfoBean.getInstance().getData();
        // Each row's event names AboutSettingFragment by class name as its only target.
        String[] tags = {AboutSettingFragment.class.getName()};
        // Arrays.asList returns a fixed-size list, so rows can't be added to the result or removed
        // from it.
        return Arrays.asList(
                new SettingBean("客服电话", 0, false,
                        new FourComponentsEvent(tags, AboutSettingFragment.TYPE_FRAGMENT_TOAST, null), trade.getApp_phone()),
                new SettingBean("联系邮箱", 0, false,
                        new FourComponentsEvent(tags, AboutSettingFragment.TYPE_ACTIVITY_TOAST, null), trade.getApp_email()));
    }
}
