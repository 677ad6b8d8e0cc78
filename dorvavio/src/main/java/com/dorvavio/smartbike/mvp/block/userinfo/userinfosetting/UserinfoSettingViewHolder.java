/*
 * Binds the settings list's SwipeRefreshLayout and RecyclerView and forwards each pull to the
 * view's onRefresh. finishRefresh and finishLoadMore both end in refreshComplete. That method
 * redraws through the adapter passed to setAdapter and stops the spinner, so setAdapter must run
 * before either. getSettingItems supplies the rows the view puts into that adapter.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.normal.SettingBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

import java.util.Collections;
import java.util.Collection;

/**
 * The profile settings: a row that asks for a new nickname and answers this fragment with requestCode.
 */
public class UserinfoSettingViewHolder implements UserinfoSettingPresenter {
    private SwipeRefreshLayout srl;
    private RecyclerView rv;

    public UserinfoSettingViewHolder(Context context, final UserinfoSettingView view, View root) {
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
        refreshComplete();
    }

    @Override
    public void finishLoadMore() {
        refreshComplete();
    }

    @Override
    public void refreshComplete() {
        // Throws if no adapter has been set yet.
        rv.getAdapter().notifyDataSetChanged();
        srl.setRefreshing(false);
    }

    @Override
    public Collection<SettingBean> getSettingItems() {
        // One row only. Its event names UserinfoSettingFragment and carries that fragment's
        // requestCode, so a tap on it is answered by the fragment itself.
        return Collections.singletonList(new SettingBean("修改昵称", 0, false,
                new FourComponentsEvent(new String[]{UserinfoSettingFragment.class.getName()},
                        UserinfoSettingFragment.requestCode, null), null));
    }
}
