/*
 * Paged list of recharge records using BaseRefreshLoadFragment: each load requests one page from
 * getRechargeList, and the RechargelistBean response goes through RefreshHttpCallback to the
 * presenter and a DataObserver. RechargeHistoryAdapter renders the base class's dataList.
 * FourComponentsEvents are ignored.
 */
package com.dorvavio.smartbike.mvp.block.detail.rechargehistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.base.baserefreshload.RefreshHttpCallback;
import com.dorvavio.smartbike.bean.httpbean.RechargelistBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.widget.adapter.RechargeHistoryAdapter;

/**
 * Describe: 充值明细
 */

public class RechargeHistoryFragment extends BaseRefreshLoadFragment<RechargeHistoryPresenter> implements RechargeHistoryView {

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RechargeHistoryAdapter(context, dataList);
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // Page becomes a string by concatenation, e.g. 2 becomes "2"; isRefresh tells DataObserver
        // whether to replace or append the loaded rows.
        ApiClient.getInstance().getRechargeList(page + "", new RefreshHttpCallback(RechargelistBean.class, presenter, new DataObserver(isRefresh)));
    }

    @Override
    protected void initView(View view) {
        presenter = new RechargeHistoryPresenterImpl(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_twirv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
