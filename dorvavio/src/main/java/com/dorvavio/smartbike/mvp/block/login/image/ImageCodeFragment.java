/*
 * Drives the first login step. It fetches a captcha image as soon as data is initialised, keeps
 * the returned image data, and lets the user request an SMS code with a phone number and the typed
 * captcha text. When the send succeeds it does not open the next screen itself. Instead it posts a
 * FourComponentsEvent aimed at LoginActivity with its request code, and the event carries an
 * IdentCodeBean with the image id, captcha text, phone and order id under "data".
 */
package com.dorvavio.smartbike.mvp.block.login.image;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.SendsmsBean;
import com.dorvavio.smartbike.bean.httpbean.ValidateBean;
import com.dorvavio.smartbike.bean.normal.IdentCodeBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ImageCodeFragment extends BaseFragment<ImageCodePresenter> implements ImageCodeView {
    /**
     * Replaced on every successful loadCaptcha, so sendVerifyCode always pairs the typed text with
     * the image id of the most recently loaded captcha.
     */
    private ValidateBean.DataBean validateData;

    @Override
    protected void initView(View rootView) {
        this.view = new ImageCodePresenterImpl(context, this, rootView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_imagecode;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        loadCaptcha();
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Override
    public void loadCaptcha() {
        // Also reachable through ImageCodeView, so the captcha can be reloaded; each success
        // replaces both the stored data and the image shown.
        ApiClient.getInstance().getValidateImage(new JsonCallback<ValidateBean>(ValidateBean.class) {
            @Override
            protected void onDataSuccess(Response<ValidateBean> response) {
                validateData = response.body().getData();   //存储验证码数据
                view.bindData(response.body());    //显示验证码图片
            }
        });
    }

    @Override
    public void sendVerifyCode(String phone, String imgCode) {
        // This needs a loaded captcha. Before loadCaptcha succeeds validateData is null, and a
        // toast asks the user to wait instead.
        if (validateData == null) {
            ToastUtil.show(context, "图片验证码未加载，请稍后再试");
            return;
        }
        ApiClient.getInstance().sendSms(phone, validateData.getImgid(), imgCode, new JsonCallback<SendsmsBean>(SendsmsBean.class) {
            @Override
            protected void onDataSuccess(Response<SendsmsBean> response) {
                if(response.body().getData().isSuccess()){
                    ToastUtil.show(context,"验证码已发送");
                    String orderId=String.valueOf(response.body().getData().getOrder_id());//orderid转为String类型
                    // The event names LoginActivity by class name and carries
                    // LoginActivity.requestCode, which LoginActivity checks before passing the
                    // bundle to its presenter. The IdentCodeBean constructor takes image id,
                    // captcha text, phone and order id, an order that differs from the arguments
                    // to sendSms.
                    EventBus.getDefault().post(new FourComponentsEvent(new String[]{LoginActivity.class.getName()},LoginActivity.requestCode,
                            new BundleBuilder()
                                    .put("data",new IdentCodeBean(validateData.getImgid(),imgCode,phone,orderId))
                                    .build()));
                }else{
                    // A false success flag only shows a toast; validateData is kept, so the user
                    // can retry against the same image.
                    ToastUtil.show(context,"请检查您的二维码是否正确");
                }
            }
        });
    }
}
