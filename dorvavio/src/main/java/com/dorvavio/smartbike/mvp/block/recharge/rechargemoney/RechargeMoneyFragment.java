/*
 * Lists recharge amounts for selection, loading them from the server with a loading dialog and
 * falling back to the presenter's default items when the list comes back empty. It also relays the
 * user's pick. An event passed in through the arguments is filled with the selection's bundle and
 * reposted, so the receiver gets the choice under that event's own code. A refresh starts as soon
 * as initData has run.
 */
package com.dorvavio.smartbike.mvp.block.recharge.rechargemoney;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.base.baserefreshload.RefreshHttpCallback;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.widget.dialog.LoadingBuilder;
import com.dorvavio.smartbike.widget.dialog.LoadingDialog;
import com.dorvavio.smartbike.widget.adapter.RechargeMoneyAdapter;

import org.greenrobot.eventbus.EventBus;

public class RechargeMoneyFragment extends BaseRefreshLoadFragment<RechargeMoneyPresenter>
        implements RechargeMoneyView {
    /**
     * Code that a selection event must carry to be relayed; unrelated events are dropped.
     */
    public final static int requestCode = IdGenerator.generateId();
    /**
     * Event object handed in under the "data" argument; it is mutated and reposted for each
     * selection, and if it is null, selections go nowhere.
     */
    private FourComponentsEvent pendingEvent;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RechargeMoneyAdapter(context, dataList);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        pendingEvent = bundle.getParcelable("data");
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // The page argument is not passed on, so every load and refresh asks for the same whole
        // list.
        ApiClient.getInstance().getRechargeInfo(new RefreshHttpCallback<RechargeInfoBean>(RechargeInfoBean.class,
                view, new DataObserver(isRefresh)) {
            @Override
            public void onStart(Request<RechargeInfoBean, ? extends Request> request) {
                super.onStart(request);
                // The dialog is shown in onStart and dismissed in onFinish, which closes it after
                // an error as well as after success.
                LoadingDialog.show(new LoadingBuilder(context)
                        .setMessage(String.format("正在获取充值列表中..."), null));
            }

            @Override
            protected void onDataSuccess(Response<RechargeInfoBean> response) {
                super.onDataSuccess(response);
                // A null or empty list is replaced by the presenter's default items. This runs
                // after super.onDataSuccess, so the defaults overwrite whatever the base class put into
                // dataList.
                if (!(response.body().getList() != null && response.body().getList().size() >= 1)) {
                    dataList.clear();
                    dataList.addAll(presenter.getDefaultItems());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        view = new RechargeMoneyPresenterImpl(context, this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent componentsEvent) {
        if (componentsEvent.getCode() == requestCode) {
            if (pendingEvent != null) {
                // Copies only the bundle, so the forwarded event keeps its own code and the
                // receiver matches on that.
                pendingEvent.setBundle(componentsEvent.getBundle());
                EventBus.getDefault().post(pendingEvent);
            }
        }
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        // Triggers the first load straight after the base setup.
        onRefresh();
    }
}
