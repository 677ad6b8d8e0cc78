/*
 * Holds two success and error pairs: sending the SMS code, whose success yields only an order id,
 * and logging in.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.UserInfoBean;

/**
 * 接口调用成功与失败的回调方法
 */

public interface PhoneVerifyCallBack {

    void onSendSmsSuccess(String orderId);

    void onSendSmsError();

    void onLoginSuccess(UserInfoBean userInfoBean);

    void onLoginError();

}
