/*
 * Wires the ride list to its view. Pulls and end-of-list scrolls become onRefresh and onLoadMore
 * calls. The view answers with finishRefresh or finishLoadMore, and each of those clears its own
 * busy state and redraws the adapter.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.dorvavio.smartbike.R;

/**
 * The ride list: pull down to refresh, scroll to the end to load the next page. Page 1 loads on
 * its own once the screen is up.
 */
public class BikeHistoryPresenterImpl implements BikeHistoryPresenter {
    private Context context;
    private BikeHistoryView view;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    /**
     * Stays true from a load-more request until finishLoadMore, so repeated scroll events can't
     * ask for the same page twice.
     */
    private boolean loadingMore;

    public BikeHistoryPresenterImpl(Context context, final BikeHistoryView view, BikeHistoryActivity activity) {
        this.context = context;
        this.view = view;
        ((Toolbar) activity.findViewById(R.id.toolbar)).setTitle("骑行历史");
        srl = activity.findViewById(R.id.srl);
        rv = activity.findViewById(R.id.rv);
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
                // Fires only on a downward scroll (dy > 0) that has reached the bottom
                // (canScrollVertically(1) is false), and never while a load-more or a refresh is
                // running.
                if (dy > 0 && !loadingMore && !srl.isRefreshing() && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true;
                    view.onLoadMore();
                }
            }
        });
        // Posted, so the first load runs once the screen holds this object as its presenter.
        srl.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is shown by hand because setRefreshing(true) does not call the
                // refresh listener; page 1 is then requested directly.
                srl.setRefreshing(true);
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
        srl.setRefreshing(false);
        rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void finishLoadMore() {
        loadingMore = false;
        rv.getAdapter().notifyDataSetChanged();
    }
}
