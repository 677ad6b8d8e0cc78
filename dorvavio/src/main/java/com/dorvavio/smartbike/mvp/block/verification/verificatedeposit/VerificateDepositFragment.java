/*
 * Starts a deposit payment for the verification flow and sends it through the payment helpers of
 * BasePayFragment. The server's DepositBean response picks Alipay, which receives only the sign
 * string, or WeChat Pay, which receives the whole parameter object. When the payment finishes
 * successfully, user info is requested again. Pay codes and Alipay results are ignored here.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificatedeposit;

import android.view.View;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.base.basepay.BasePayFragment;
import com.dorvavio.smartbike.bean.httpbean.DepositBean;
import com.dorvavio.smartbike.bean.httpbean.PayParamBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;

public class VerificateDepositFragment extends BasePayFragment<VerificateDepositPresenter> implements VerificateDepositView {
    
    @Override
    protected void initView(View view) {
        this.view = new VerificateDepositViewHolder(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragemnt_verificatedeposit;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Override
    public void requestDeposit(String payway) {
        // The chosen payway and the fixed string "1" are sent as they are; the reply is parsed
        // into DepositBean.
        ApiClient.getInstance().requestDeposit(payway, "1", new JsonCallback<DepositBean>(DepositBean.class) {
            @Override
            protected void onDataSuccess(Response<DepositBean> response) {
                // If the response names neither Alipay nor WeChat Pay, no payment is started and
                // nothing is shown.
                if (response.body().getData().isAliPay()) {
                    payWithAlipay(response.body().getData().getParam().getSign());
                } else if (response.body().getData().isWXPay()) {
                    payWithWechat(response.body().getData().getParam());
                }
            }
        });
    }

    @Override
    protected void onPayCode(int code) {

    }

    @Override
    protected void onAlipayResult(PayParamBean bean) {

    }

    @Override
    protected void onPayFinished(boolean success) {
        if (success) {
            // Only a successful payment triggers a user info refresh; a failed one does nothing.
            ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
        }
    }
}
