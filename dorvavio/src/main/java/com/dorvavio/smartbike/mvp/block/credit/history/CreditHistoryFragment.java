/*
 * Paged list of rides backed by BaseRefreshLoadFragment, filled from getRideList as RidelistBean
 * pages. Refresh and load-more start either on the first load in initData or when a
 * FourComponentsEvent carries this class's codes. When a load completes, the fragment posts back
 * the refresh or load-more event it received in its arguments, so the host learns which kind of
 * load finished. The presenter is created in initView and passed to each RefreshHttpCallback.
 */
package com.dorvavio.smartbike.mvp.block.credit.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.base.baserefreshload.RefreshHttpCallback;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.widget.adapter.CrieditHistoryAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 信用历史
 */

public class CreditHistoryFragment extends BaseRefreshLoadFragment<CreditHistoryPresenter> implements CreditHistoryView {

    /**
     * Senders such as CreditActivity put these codes in a FourComponentsEvent to make this
     * fragment refresh or load more.
     */
    public static final int refreshRequestCode = IdGenerator.generateId();
    public static final int loadMoreRequestCode = IdGenerator.generateId();

    /**
     * Ready-made events supplied by the host under the "refresh" and "loadmore" argument keys and
     * posted unchanged after each load.
     */
    FourComponentsEvent refreshEvent;
    FourComponentsEvent loadMoreEvent;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CrieditHistoryAdapter(context, dataList);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);

        refreshEvent = arguments.getParcelable("refresh");
        loadMoreEvent = arguments.getParcelable("loadmore");
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // The page number is sent as text, for example page 3 becomes "3"; DataObserver is told
        // whether this is a refresh so the base class can replace or append rows.
        ApiClient.getInstance().getRideList(page + "", new RefreshHttpCallback(RidelistBean.class, presenter, new DataObserver(isRefresh) {
            @Override
            public void onComplete() {
                // Base completion handling runs before the notification, so the list is updated by
                // the time the host hears of it.
                super.onComplete();

                // Tell the hosting screen which kind of load has finished
                if (isRefresh) {
                    EventBus.getDefault().post(refreshEvent);
                } else {
                    EventBus.getDefault().post(loadMoreEvent);
                }
            }
        }));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Triggers the first page load as soon as the base data setup is done.
        onRefresh();
    }

    @Override
    protected void initView(View view) {
        // Presenter is built here from the inflated view rather than in a separate createPresenter
        // step.
        presenter = new CreditHistoryPresenterImpl(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        if (event.getCode() == refreshRequestCode) {
            onRefresh();
        } else if (event.getCode() == loadMoreRequestCode) {
            onLoadMore();
        }
    }
}
