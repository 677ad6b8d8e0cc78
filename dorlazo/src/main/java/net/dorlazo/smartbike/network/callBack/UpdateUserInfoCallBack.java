/*
 * Receives the updated user information bean on success, or an error signal with no cause.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.UserInfoBean;

/**
 * 获取完善信息的回调
 */
public interface UpdateUserInfoCallBack {

    void onUpdateUserInfoSuccess(UserInfoBean updateUserInfoBean);

    void onUpdateUserInfoError();

}
