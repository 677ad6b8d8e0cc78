/*
 * Holds the problem list's SwipeRefreshLayout and RecyclerView. A pull calls the view's onRefresh.
 * Whichever of finishRefresh or finishLoadMore follows, refreshList redraws the adapter and stops
 * the spinner. The choices come from a fixed local list, not the server.
 */
package com.dorvavio.smartbike.mvp.block.feedback.problem;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.NumberTitleBehavior;
import com.dorvavio.smartbike.bean.normal.NumberTitleBean;

import java.util.Arrays;
import java.util.Collection;

/**
 * The problem types to choose from, each with the number the server knows it by.
 */
public class ProblemViewImpl implements ProblemPresenter {
    private SwipeRefreshLayout srl;
    private RecyclerView rv;

    public ProblemViewImpl(Context context, final ProblemView view, View root) {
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
        refreshList();
    }

    @Override
    public void finishLoadMore() {
        refreshList();
    }

    @Override
    public void refreshList() {
        // setAdapter must run first. With no adapter set, getAdapter returns null and this line
        // throws.
        rv.getAdapter().notifyDataSetChanged();
        srl.setRefreshing(false);
    }

    @Override
    public Collection<NumberTitleBehavior> getProblemList() {
        // Builds a new list on each call. Its size is fixed, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.<NumberTitleBehavior>asList(
                new NumberTitleBean("车锁坏了", 1),
                new NumberTitleBean("二维码损坏", 2),
                new NumberTitleBean("刹车失灵", 3),
                new NumberTitleBean("车座损坏", 4),
                new NumberTitleBean("其他问题", 5));
    }
}
