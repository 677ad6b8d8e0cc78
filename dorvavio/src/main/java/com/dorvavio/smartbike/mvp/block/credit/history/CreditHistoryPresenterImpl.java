/*
 * Sets up the credit history list and redraws it on request. Both finish calls only notify the
 * adapter, because the spinner and the paging flag are kept by CreditPresenterImpl.
 */
package com.dorvavio.smartbike.mvp.block.credit.history;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;

/**
 * Holds fragment_rv for the credit history. Its own pull is off: CreditActivity's pull and
 * scrolling drive this list.
 */
public class CreditHistoryPresenterImpl implements CreditHistoryPresenter {
    private RecyclerView rv;

    public CreditHistoryPresenterImpl(Context context, CreditHistoryView historyView, View root) {
        ((SwipeRefreshLayout) root.findViewById(R.id.srl)).setEnabled(false);
        rv = root.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
    }

    @Override
    public void finishRefresh() {
        // setAdapter must have run first, because getAdapter() returns null before that.
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void finishLoadMore() {
        rv.getAdapter().notifyDataSetChanged();
    }
}
