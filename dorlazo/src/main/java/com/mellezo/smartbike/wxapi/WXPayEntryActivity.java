/*
 * Receives payment results from the WeChat open SDK: onCreate and onNewIntent hand the intent to
 * the shared IWXAPI, which calls back onResp on this activity. For a pay response the error code
 * picks a toast, and on success the "pay_type" value read through SPUtils decides whose static
 * listener is told: "1" uses DepositVerificationFragment's, "2" uses RechargeActivity's. Every pay
 * response ends with finish(), while other response types are ignored.
 */
package com.mellezo.smartbike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import net.dorlazo.smartbike.app.BaseApplication;
import net.dorlazo.smartbike.ui.activity.RechargeActivity;
import net.dorlazo.smartbike.ui.fragment.DepositVerificationFragment;
import net.dorlazo.smartbike.utils.SPUtils;

/**
 * 描述:微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    //微信支付监听回调
    public OnWXPayResultListener onWXPayResultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = BaseApplication.getWXApi();
        try {
            // Exceptions from handling the intent are only printed, so the activity then stays
            // open with no toast.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the newest intent when this activity is reused for
        // a later result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

                    // pay_type must be saved before payment starts, and the chosen screen's static
                    // listener must already be set, since it is called straight away.
                    if (SPUtils.getString(this, "pay_type").equals("1")) {
                        onWXPayResultListener = DepositVerificationFragment.onWXPayResultListener;
                        onWXPayResultListener.onWXPaySuccess();
                        //微信支付充值成功回调
                    } else if (SPUtils.getString(this, "pay_type").equals("2")) {
                        onWXPayResultListener = RechargeActivity.onWXPayResultListener;
                        onWXPayResultListener.onWXPaySuccess();
                    }
                    finish();
                    break;
                case -1:
                    Toast.makeText(this, "支付失败" + baseResp.errStr, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -2:
                    Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    Toast.makeText(this, "未知错误" + baseResp.errStr, Toast.LENGTH_SHORT).show();
                    // Only this branch sets a result code before finishing.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

    }

    // 微信支付结果回调
    public interface OnWXPayResultListener {
        void onWXPaySuccess();
    }
}
