/*
 * Gives fragments the same Alipay and WeChat payment flow as the activity variant, with the same
 * abstract hooks for the results. An Alipay payment runs payV2 on a new thread and posts the
 * result map to payHandler, which shows a toast and calls onAlipayResult and then onPayFinished. A
 * WeChat payment sends a PayReq from a worker thread, and its result comes back as a WxPayEvent to
 * onWXPayEvent, which calls onPayCode and then onPayFinished. The three lifecycle overrides here
 * do nothing, so subclasses decide what runs in them.
 */
package com.dorvavio.smartbike.base.basepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.bean.httpbean.ParamBean;
import com.dorvavio.smartbike.bean.httpbean.PayParamBean;
import com.dorvavio.smartbike.eventbus.WxPayEvent;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePayFragment<T_View extends PayView> extends BaseFragment<T_View> implements PayCallback {
    /**
     * Identifies messages from the Alipay thread; handleMessage ignores any other what value.
     */
    private final int payMessageCode = 1;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case payMessageCode:
                    // The cast is valid because the only sender puts the map returned by payV2
                    // into msg.obj.
                    PayParamBean paramBean = new PayParamBean((Map<String, String>) msg.obj);
                    paramBean.getResult();
                    String resultInfo = paramBean.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtil.show(context, "支付成功");
                        onAlipayResult(paramBean);
                        onPayFinished(true);
                    } else {
                        ToastUtil.show(context, "用户取消支付");
                        onAlipayResult(paramBean);
                        onPayFinished(false);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 支付宝支付
     */
    protected void payWithAlipay(final String signParam) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The fragment's context must be an Activity for this cast to succeed; otherwise
                // the worker thread throws before posting any result.
                PayTask alipay = new PayTask((Activity) context);
                // Blocks until the payment flow finishes, so it has to stay off the main thread.
                Map<String, String> result = alipay.payV2(signParam, true);

                Message msg = Message.obtain();
                msg.what = payMessageCode;
                msg.obj = result;
                // Sending through payHandler moves the result off this worker thread so the hooks
                // run on the handler's looper.
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    protected void payWithWechat(final ParamBean paramBean) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Builds the SDK request field by field from the server-supplied ParamBean; the
                // values are passed on exactly as received.
                PayReq request = new PayReq();
                request.appId = paramBean.getAppid();
                request.partnerId = paramBean.getPartnerid();
                request.prepayId = paramBean.getPrepayid();
                request.packageValue = paramBean.getPackageX();
                request.nonceStr = paramBean.getNoncestr();
                request.timeStamp = paramBean.getTimestamp();
                request.sign = paramBean.getSign();

                // Only starts the WeChat flow; the result does not return here but later arrives
                // as a WxPayEvent.
                App.getInstance().getWxApi().sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayEvent(WxPayEvent wxPayEvent) {
        // Runs on the main thread through EventBus. Codes 0, -1 and -2 each get a dedicated toast,
        // and any other value is shown with the number appended.
        int code = wxPayEvent.getCode();
        switch (code) {
            case 0:
                ToastUtil.show(context, "支付成功");
                break;
            case -1:
                ToastUtil.show(context, "支付失败");
                break;
            case -2:
                ToastUtil.show(context, "用户取消支付");
                break;
            default:
                ToastUtil.show(context, "未知错误" + wxPayEvent.getCode());
                break;
        }
        onPayCode(code);
        // onPayFinished uses the event's isSuccess rather than the code above, and always runs
        // after onPayCode.
        onPayFinished(wxPayEvent.isSuccess());
    }

    /**
     * Receives the raw WeChat code, even values the switch does not name.
     */
    protected abstract void onPayCode(int code);
    protected abstract void onAlipayResult(PayParamBean resultData);
    protected abstract void onPayFinished(boolean success);
}
