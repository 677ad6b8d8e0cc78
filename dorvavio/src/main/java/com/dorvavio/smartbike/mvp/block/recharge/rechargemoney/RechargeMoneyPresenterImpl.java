/*
 * Binds the amount list's SwipeRefreshLayout and RecyclerView from the fragment root and forwards
 * each pull to RechargeMoneyView.onRefresh. The view supplies the adapter through setAdapter. It
 * then calls finishRefresh or finishLoadMore once the data has changed, and both redraw through
 * that adapter, so setAdapter must come first.
 */
package com.dorvavio.smartbike.mvp.block.recharge.rechargemoney;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;

import java.util.Arrays;
import java.util.List;

/**
 * Holds fragment_rv for the recharge amounts; a pull reloads them.
 */
public class RechargeMoneyPresenterImpl implements RechargeMoneyPresenter {
    private SwipeRefreshLayout srl;
    private RecyclerView rv;

    public RechargeMoneyPresenterImpl(Context context, final RechargeMoneyView rechargeMoneyView, View root) {
        srl = root.findViewById(R.id.srl);
        rv = root.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rechargeMoneyView.onRefresh();
            }
        });
    }

    @Override
    public List<RechargeInfoBean.ListBean> getDefaultItems() {
        // Four fixed amounts: 10, 20, 50 and 100, each with an empty second field. Arrays.asList
        // gives a fixed-size list, so add or remove on it throws.
        return Arrays.asList(new RechargeInfoBean.ListBean(10, ""), new RechargeInfoBean.ListBean(20, ""),
                new RechargeInfoBean.ListBean(50, ""), new RechargeInfoBean.ListBean(100, ""));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }

    @Override
    public void finishRefresh() {
        srl.setRefreshing(false);
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void finishLoadMore() {
        rv.getAdapter().notifyDataSetChanged();
    }
}
