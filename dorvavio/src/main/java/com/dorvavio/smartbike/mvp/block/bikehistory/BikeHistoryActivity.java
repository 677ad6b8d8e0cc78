/*
 * Ride-history list shown through BikeHistoryAdapter over dataList. Each load asks ApiClient for
 * one page of rides and passes the response to a RefreshHttpCallback built with the RidelistBean
 * type, the presenter, and a DataObserver created with the pull-to-refresh flag.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import android.support.v7.widget.RecyclerView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadActivity;
import com.dorvavio.smartbike.base.baserefreshload.RefreshHttpCallback;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.widget.adapter.BikeHistoryAdapter;

/**
 * 骑行历史
 */
public class BikeHistoryActivity extends BaseRefreshLoadActivity<BikeHistoryPresenter> implements BikeHistoryView {

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new BikeHistoryAdapter(context, dataList);
    }

    @Override
    protected void loadData(boolean pullToRefresh, int page) {
        // The page number is sent as its decimal string; for example, page 2 becomes "2".
        ApiClient.getInstance().getRideList(page + "", new RefreshHttpCallback<RidelistBean>(RidelistBean.class, presenter, new DataObserver(pullToRefresh)));
    }

    @Override
    protected void initPresenter() {
        presenter = new BikeHistoryPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_twirv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
