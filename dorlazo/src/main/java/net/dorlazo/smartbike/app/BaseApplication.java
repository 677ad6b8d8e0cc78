/*
 * Keeps the running Application in a static field and creates and registers the WeChat API once in
 * onCreate, so other code can fetch both through static getters.
 */
package net.dorlazo.smartbike.app;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.dorlazo.smartbike.bean.Constants;

/**
 * 描述: 应用入口，持有唯一的微信API
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static IWXAPI getWXApi() {
        return wxApi;
    }
}
