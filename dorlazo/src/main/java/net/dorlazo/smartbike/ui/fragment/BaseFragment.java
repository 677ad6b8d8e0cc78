/*
 * Gives fragments the user id, timestamp and sign for server requests. initUserData must run
 * before the getters, which return null until then, and each call replaces all three values.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.support.v4.app.Fragment;

import net.dorlazo.smartbike.utils.AppUtils;

/**
 * 描述: Fragment基类: 请求用的用户信息与签名
 */
public class BaseFragment extends Fragment {

    private String userId;
    private String sign;
    private String timeStamp;

    /**
     * 刷新请求用的用户ID、时间戳和签名; 未登录时用户ID为0
     */
    public void initUserData() {
        userId = AppUtils.getUserId(getActivity());
        // The sign is computed from this fresh millisecond timestamp, so sign and timestamp should
        // be read after the same initUserData call.
        timeStamp = String.valueOf(System.currentTimeMillis());
        sign = AppUtils.getSign(getActivity(), userId, timeStamp);
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getOwnerId() {
        return AppUtils.getOwnerId(getActivity());
    }
}
