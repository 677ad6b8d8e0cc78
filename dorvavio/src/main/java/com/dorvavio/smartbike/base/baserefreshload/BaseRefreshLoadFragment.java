/*
 * Fragment version of the paged refresh and load-more base, sharing one page counter and one
 * dataList with its inner DataObserver. Here page is reset in initListeners, and the adapter is
 * attached to the view in initData. onRefresh requests page 1 and replaces the list, while
 * onLoadMore requests page + 1 and appends to it. The counter only advances when a load-more
 * returns items.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.baserefreshload.LoadContract.LoadCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * 刷新/加载Fragment
 */
public abstract class BaseRefreshLoadFragment<T_View extends RefreshView> extends BaseFragment<T_View>
        implements RefreshCallback {
    /**
     * Last page loaded. It is set to 1 in initListeners and increased only by a non-empty
     * load-more result.
     */
    protected int page;
    protected List dataList = new LinkedList();

    @Override
    protected void initListeners() {
        page = 1;
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The adapter from createAdapter is set on the view once, in initData.
        view.setAdapter(createAdapter());
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(true, page);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page without changing page. For example, if page is 2 this asks for 3,
        // and page stays 2 unless onDataLoaded receives a non-empty list.
        loadData(false, page + 1);
    }

    protected abstract void loadData(boolean refresh, int page);

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * This inner class shares page and dataList with the fragment, and its isRefresh flag chooses
     * between replacing the list and appending to it.
     */
    public class DataObserver implements LoadCallback {
        private boolean isRefresh;

        public DataObserver(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            if (isRefresh) {
            } else {
            }
        }

        @Override
        public void onDataLoaded(List list) {
            if (isRefresh) {
                dataList.clear();
                dataList.addAll(list);
            } else {
                dataList.addAll(list);
                if (list.size() > 0) {
                    page++;
                }
            }
        }

        @Override
        public void onComplete() {
            if (isRefresh) {
                view.finishRefresh();
            } else {
                view.finishLoadMore();
            }
        }
    }
}
