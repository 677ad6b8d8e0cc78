/*
 * Sets up the picked-file grid under a pull-to-refresh. A pull goes to the view's onRefresh, and
 * both finish calls end in notifyDataChanged, which redraws the grid and stops the spinner.
 */
package com.dorvavio.smartbike.mvp.block.common.pickfile;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;

/**
 * The picked files in a grid, behind the upload header.
 */
public class PickFileViewImpl implements PickFilePresenter {
    private SwipeRefreshLayout srl;
    private RecyclerView rv;

    public PickFileViewImpl(Context context, final PickFileView view, View root) {
        srl = root.findViewById(R.id.srl);
        rv = root.findViewById(R.id.rv);
        // Four columns: a list of 9 files fills rows of 4, 4 and 1.
        rv.setLayoutManager(new GridLayoutManager(context, 4));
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
        // getAdapter() returns null until setAdapter has run, so this must not be called before
        // then.
        rv.getAdapter().notifyDataSetChanged();
        srl.setRefreshing(false);
    }
}
