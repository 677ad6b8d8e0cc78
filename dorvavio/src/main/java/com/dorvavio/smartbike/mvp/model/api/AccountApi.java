/*
 * Logs the current user out on the server and on the device, then tells subscribers that user info
 * changed.
 */
package com.dorvavio.smartbike.mvp.model.api;

import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.UserInfoChangedEvent;
import com.dorvavio.smartbike.mvp.model.data.BikingDataStore;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

/**
 * 账号操作
 */
public class AccountApi {
    private static final AccountApi instance = new AccountApi();

    private AccountApi() {
    }

    public static AccountApi getInstance() {
        return instance;
    }

    /**
     * 通知服务器退出（请求头仍带着当前用户），然后清除本机的用户并发出 UserInfoChangedEvent
     */
    public void logout() {
        // The response is not awaited, but get builds its headers before it returns, so the
        // headers are built while the user is still set.
        ApiClient.get("logout", new LinkedHashMap<String, String>(), new JsonCallback<CommonBean>(CommonBean.class));
        // In-memory user, disk copy and event are handled in this order, so subscribers that read
        // UserinfoBean.getInstance() see null.
        UserinfoBean.setInstance(null);
        BikingDataStore.getInstance().remove(UserinfoBean.class);
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }
}
