/*
 * Drives a refreshable, paged list for any RefreshCallback it is given. Pulls and bottom scrolls
 * become onRefresh and onLoadMore calls. The finish calls clear the spinner or the loadingMore
 * flag and then redraw the list.
 */
package com.dorvavio.smartbike.mvp.block.detail.consumehistory;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

/**
 * Holds fragment_twirv: a pull refreshes, a scroll to the end loads the next page, and the first
 * page loads once the list has its adapter. The recharge history's list is held the same way.
 */
public class ConsumeHistoryPresenterImpl implements ConsumeHistoryPresenter {
    /**
     * Typed as RefreshCallback rather than ConsumeHistoryView, so any screen with refresh and
     * load-more callbacks can use this holder.
     */
    private final RefreshCallback view;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    /**
     * Blocks further load-more requests from repeated scroll events until finishLoadMore resets
     * it.
     */
    private boolean loadingMore;

    public ConsumeHistoryPresenterImpl(Context context, final RefreshCallback view, View root) {
        this.view = view;
        srl = root.findViewById(R.id.srl);
        rv = root.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                view.onRefresh();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !loadingMore && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true;
                    view.onLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        rv.setAdapter(adapter);
        // setRefreshing(true) does not call the refresh listener, so onRefresh is called directly;
        // each call to setAdapter reloads page 1.
        srl.setRefreshing(true);
        view.onRefresh();
    }

    @Override
    public void finishRefresh() {
        srl.setRefreshing(false);
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void finishLoadMore() {
        loadingMore = false;
        rv.getAdapter().notifyDataSetChanged();
    }
}
