/*
 * Opened with WeChat's result intent. It hands the intent to the app's shared WeChat API object,
 * which calls back onResp, and then it closes itself. Only payment results reach the EventBus.
 */
package com.dorvavio.smartbike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.eventbus.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调: WeChat's answer becomes a WxPayEvent for BasePayActivity and BasePayFragment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it when the activity is reused.
        setIntent(intent);
        App.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is the SDK's success code; the event carries both the raw code and a
            // success flag.
            EventBus.getDefault().post(new WxPayEvent(baseResp.errCode, baseResp.errCode == 0));
        }
        // Finishes for every response, whether payment or not, so this screen never stays open.
        finish();
    }
}
