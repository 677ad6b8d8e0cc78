/*
 * Holds three separate success and error pairs, for the nickname change, the avatar upload and
 * logout, each invoked by its own request in ChangeUserInfoPresenter.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.LogoutBean;
import net.dorlazo.smartbike.bean.UserInfoBean;

/**
 * 修改用户信息、上传头像与退出登录的回调
 */
public interface ChangeUserInfoCallBack {

    void onSuccess(UserInfoBean userInfoBean);

    void onError();

    void onChangeUserAvatarSuccess(UserInfoBean userInfoBean);

    void onChangeUserAvatarError();

    void onLogoutSuccess(LogoutBean logoutBean);

    void onLogoutError();

}
