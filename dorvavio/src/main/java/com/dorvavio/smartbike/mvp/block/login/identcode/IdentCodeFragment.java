/*
 * Completes phone login after an SMS code has been requested. The fragment takes an IdentCodeBean
 * from its arguments under "data" and hands it to IdentCodePresenterImpl for display. It keeps
 * that bean as shared state for resending the code and for logging in. A resend replaces the
 * bean's order id, and login sends that order id together with the phone, SMS code and image code.
 * After a successful login a trade-info request follows, and only when that also succeeds does the
 * app open MainActivity and finish the hosting activity.
 */
package com.dorvavio.smartbike.mvp.block.login.identcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;
import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.SendsmsBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.bean.normal.IdentCodeBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.widget.dialog.LoadingBuilder;
import com.dorvavio.smartbike.widget.dialog.LoadingDialog;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

public class IdentCodeFragment extends BaseFragment<IdentCodePresenter> implements IdentCodeView {
    /**
     * Set once from the arguments, then read by sendVerifyCode and login; each successful resend
     * overwrites its order id.
     */
    private IdentCodeBean identCodeBean;

    @Override
    protected void initView(View rootView) {
        this.view = new IdentCodePresenterImpl(context, this, rootView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_identcode;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {
       // Uses the same "data" key under which ImageCodeFragment packs an IdentCodeBean; a bundle
       // without that entry leaves this field null.
       identCodeBean=(IdentCodeBean)bundle.getSerializable("data");
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        view.bindData(identCodeBean);
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Override
    public void sendVerifyCode() {
        // Resends with the phone, image id and image code already saved in the bean, so the user
        // does not type the captcha again.
        ApiClient.getInstance().sendSms(identCodeBean.getPhone(), identCodeBean.getImgid(), identCodeBean.getImgcode(), new JsonCallback<SendsmsBean>(SendsmsBean.class) {
            @Override
            protected void onDataSuccess(Response<SendsmsBean> response) {
                if(response.body().getData().isSuccess()){
                    ToastUtil.show(context,"验证码已发送");
                    // The new order id replaces the old one in the bean, and login reads it from
                    // there, so the server checks against the latest send.
                    String orderId=String.valueOf(response.body().getData().getOrder_id());
                    identCodeBean.setOrderid(orderId);
                    view.startCountdown();  //发送成功，进入倒计时
                }else{
                    ToastUtil.show(context,"验证码发送失败");
                }
            }
        });
    }

    @Override
    public void login(String phone, String verifyCode, String imgCode) {
        // The order id comes from the bean rather than a parameter, so it is whatever the last
        // successful send stored.
        ApiClient.getInstance().login(phone, identCodeBean.getOrderid(), verifyCode, imgCode, new ApiClient.UserinfoCallback() {

            @Override
            public void onStart(Request<UserinfoBean, ? extends Request> request) {
                super.onStart(request);
                // The message is built from the presenter's action name, so one dialog text serves
                // whatever action the view reports.
                LoadingDialog.show(new LoadingBuilder(context)
                        .setMessage(String.format("正在%s中...", view.getActionName()), null));
            }

            @Override
            protected void onDataSuccess(Response<UserinfoBean> response) {
                super.onDataSuccess(response);
                // Navigation happens only inside this nested success handler, so MainActivity
                // opens only after both the login and the trade-info request succeed.
                ApiClient.getInstance().getTradeInfo(new ApiClient.TradeinfoCallback() {
                    @Override
                    protected void onDataSuccess(Response<TradeinfoBean> response) {
                        super.onDataSuccess(response);
                        startActivity(new Intent(context, MainActivity.class));
                        ((Activity) context).finish();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish when the login request ends, on success or on error, so the
                // dialog shown in onStart is closed either way.
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<UserinfoBean> response) {
                // Overriding onSuccess checks isErro first: an error body only shows a toast, and
                // only a non-error body reaches onDataSuccess and the trade-info step.
                if (response.body().isErro()) {
                    ToastUtil.show(App.getInstance(), "登录失败，请检查手机号或验证码");
                } else {
                    onDataSuccess(response);
                }
            }
        });
    }

}
