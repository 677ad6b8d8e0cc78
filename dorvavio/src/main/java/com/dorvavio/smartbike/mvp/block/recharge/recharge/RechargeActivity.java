/*
 * Lets the user pay to top up a balance. A chosen amount arrives as an event, and submitRecharge
 * asks the server for a payment order. The reply picks Alipay or WeChat through the base pay
 * activity. When payment succeeds, a confirmation screen opens with the amount and the user info
 * is requested again.
 */
package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import android.content.Intent;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.base.basepay.BasePayActivity;
import com.dorvavio.smartbike.bean.httpbean.DepositBean;
import com.dorvavio.smartbike.bean.httpbean.PayParamBean;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;
import com.dorvavio.smartbike.bean.normal.NumberContentTitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;

import java.io.Serializable;

public class RechargeActivity extends BasePayActivity<RechargePresenter>
        implements RechargeView {
    /**
     * Unique code that events carrying the selected amount must use; other events are ignored
     * here.
     */
    public final static int requestCode = IdGenerator.generateId();
    /**
     * Stays null until a matching event arrives, and a later event replaces it.
     */
    private RechargeInfoBean.ListBean selectedItem;

    @Override
    protected void initPresenter() {
        presenter = new RechargePresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onPayCode(int code) {

    }

    @Override
    protected void onAlipayResult(PayParamBean param) {

    }

    @Override
    protected void onPayFinished(boolean payResult) {
        // A failed payment does nothing; on success the amount shown is the same selectedItem
        // value that was submitted, turned into a string.
        if (payResult) {
            Intent intent = new Intent(context, NotifyActivity.class);
            intent.putExtras(new BundleBuilder().put("data",
                    (Serializable) new NumberContentTitleBean("充值余额", selectedItem.getRecharge() + "",
                            R.mipmap.ic_completer_primary)).build());
            context.startActivity(intent);

            ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
        }
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent componentsEvent) {
        if (componentsEvent.getCode() == requestCode) {
            selectedItem = componentsEvent.getBundle().getParcelable("data");
        }
    }

    @Override
    public void submitRecharge(String payType) {
        // Without a selected amount the call is a no-op, so no order is created.
        if (selectedItem != null) {
            ApiClient.getInstance().recharge(payType, selectedItem.getRecharge() + "",
                    new JsonCallback<DepositBean>(DepositBean.class) {
                        @Override
                        protected void onDataSuccess(Response<DepositBean> response) {
                            // The server chooses the channel: Alipay needs only the sign string,
                            // WeChat the whole param object; a reply flagged as neither starts no
                            // payment.
                            if (response.body().getData().isAliPay()) {
                                payWithAlipay(response.body().getData().getParam().getSign());
                            } else if (response.body().getData().isWXPay()) {
                                payWithWechat(response.body().getData().getParam());
                            }
                        }
                    });
        }
    }
}
