/*
 * On any broadcast it receives, registers the app ID from Constants with the shared WeChat API
 * object held by BaseApplication, then logs that it ran.
 */
package com.mellezo.smartbike.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.dorlazo.smartbike.app.BaseApplication;
import net.dorlazo.smartbike.bean.Constants;

/**
 * 描述:微信注册广播
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseApplication.getWXApi().registerApp(Constants.WX_APP_ID);
        Log.v("onReceive","AppRegister");
    }
}
