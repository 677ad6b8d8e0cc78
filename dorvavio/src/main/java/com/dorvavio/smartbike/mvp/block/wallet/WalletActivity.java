/*
 * Shows the wallet and handles deposit refunds. On creation it requests fresh user info, draws the
 * cached user and trade info at once, then redraws the user whenever a UserInfoChangedEvent
 * arrives. refund() shows a loading dialog while the request runs. On success it opens
 * NotifyActivity with the refunded amount and requests user info again.
 */
package com.dorvavio.smartbike.mvp.block.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.RefundBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.bean.normal.NumberContentTitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.UserInfoChangedEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;
import com.dorvavio.smartbike.widget.dialog.LoadingBuilder;
import com.dorvavio.smartbike.widget.dialog.LoadingDialog;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity<WalletPresenter> implements WalletView {

    @Override
    protected void initView() {
        view = new WalletViewHolder(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
        // Draws the cached UserinfoBean at once instead of waiting for the request above.
        onUserInfoChangedEvent(new UserInfoChangedEvent());
        // Trade info is drawn only here, from the cached TradeinfoBean, and is not redrawn on
        // later events.
        view.showTradeinfo(TradeinfoBean.getInstance());
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(UserInfoChangedEvent event) {
        view.showUserinfo(UserinfoBean.getInstance());
    }

    @Override
    public void refund() {
        ApiClient.getInstance().requestRefund(new JsonCallback<RefundBean>(RefundBean.class) {
            @Override
            public void onStart(Request<RefundBean, ? extends Request> request) {
                super.onStart(request);
                // Paired with the dismiss in onFinish, which runs after success or error, so the
                // dialog never stays open.
                LoadingDialog.show(new LoadingBuilder(context).setMessage(String.format("正在%s中...", "退还押金"), null));
            }

            @Override
            protected void onDataSuccess(Response<RefundBean> response) {
                if (!response.body().getData().isSuccess()) {
                    // A reply marked unsuccessful shows nothing further, and user info is not
                    // refreshed.
                    return;
                }
                // The amount is turned into text by string concatenation and passed as the bean's
                // content.
                String refund = response.body().getData().getRefund() + "";
                Intent intent = new Intent(context, NotifyActivity.class);
                NumberContentTitleBean bean = new NumberContentTitleBean("退还押金", refund, R.mipmap.ic_completer_primary);
                // The cast to Serializable chooses the Serializable overload of put for the "data"
                // key.
                intent.putExtras(new BundleBuilder().put("data", (Serializable) bean).build());
                context.startActivity(intent);
                // Refreshes user info so the wallet shows the balance after the refund.
                ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.dismiss();
            }
        });
    }
}
