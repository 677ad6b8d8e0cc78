/*
 * Paged list of consumption records using BaseRefreshLoadFragment: each load requests one page of
 * rides from getRideList, and the RidelistBean response goes through RefreshHttpCallback to the
 * presenter and a DataObserver. Rows are shown by ConsumeHistoryAdapter over the base class's
 * dataList. FourComponentsEvents are ignored.
 */
package com.dorvavio.smartbike.mvp.block.detail.consumehistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.base.baserefreshload.RefreshHttpCallback;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.widget.adapter.ConsumeHistoryAdapter;

/**
 * Describe: 消费明细
 */

public class ConsumeHistoryFragment extends BaseRefreshLoadFragment<ConsumeHistoryPresenter> implements ConsumeHistoryView {

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new ConsumeHistoryAdapter(context, dataList);
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // Page number is converted to a string by concatenation, e.g. 1 becomes "1"; isRefresh
        // decides whether results replace or extend the list.
        ApiClient.getInstance().getRideList(page + "", new RefreshHttpCallback(RidelistBean.class, presenter, new DataObserver(isRefresh)));
    }

    @Override
    protected void initView(View view) {
        presenter = new ConsumeHistoryPresenterImpl(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        // Same layout as RechargeHistoryFragment.
        return R.layout.fragment_twirv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
