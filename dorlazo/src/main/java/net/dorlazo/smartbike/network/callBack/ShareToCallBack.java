/*
 * Reports whether sharing succeeded, with the response bean on success.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.ShareBean;

/**
 * 分享成功与失败的回调
 */
public interface ShareToCallBack {

    void onShareSuccess(ShareBean shareBean);

    void onShareError();

}
