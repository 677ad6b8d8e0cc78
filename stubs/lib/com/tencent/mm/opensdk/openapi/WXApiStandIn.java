// Stand-in for the WeChat app behind WeChat OpenSDK's IWXAPI (billing and share). registerApp and sendReq
// answer true. A PayReq is answered as WeChat does, by starting the app's own
// <...>.wxapi.WXPayEntryActivity (found in its manifest) with the answer in the Intent's extras, which
// handleIntent turns back into a BaseResp for onResp. There is no WeChat here, so the answer is unpaid
// (errCode -2, ERR_USER_CANCEL).
// A share (SendMessageToWX) is accepted and opens nothing.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXApiStandIn implements IWXAPI {
    private static final String PAY_ENTRY_SUFFIX = ".wxapi.WXPayEntryActivity";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId != null) this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs()) return false;
        if (req instanceof PayReq) {
            final ComponentName entry = findPayEntry();
            if (entry == null) return true;  // WeChat takes the order but has no screen of the app to answer to
            main.post(new Runnable() {
                @Override
                public void run() {
                    PayResp resp = new PayResp();
                    resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                    Bundle extras = new Bundle();
                    resp.toBundle(extras);
                    Intent intent = new Intent().setComponent(entry).putExtras(extras)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            });
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) return false;
        Bundle extras = intent.getExtras();
        if (extras == null || extras.getInt("_wxapi_command_type", -1) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
        handler.onResp(new PayResp(extras));
        return true;
    }

    /** The app's activity whose class name ends with ".wxapi.WXPayEntryActivity", from its manifest. */
    private ComponentName findPayEntry() {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo a : info.activities) {
                    if (a.name != null && a.name.endsWith(PAY_ENTRY_SUFFIX)) {
                        return new ComponentName(context.getPackageName(), a.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package info: nowhere to answer
        }
        return null;
    }
}
