/*
 * Application subclass that runs once per process. It stores itself in a static field, initialises
 * OkGo with itself, and builds the WeChat API object without an app id.
 */
package com.dorvavio.smartbike;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {
    private static App instance;
    private IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getContext return null until this line has run.
        instance = this;
        OkGo.getInstance().init(this);
        // 微信的 appId 由服务器随每个支付请求（PayReq.appId）给出
        wxApi = WXAPIFactory.createWXAPI(this, null);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
