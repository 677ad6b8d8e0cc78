/*
 * Reports whether an identity verification request succeeded, with the response bean on success.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.IDVerifyBean;

/**
 * 实名认证成功与失败的回调
 */
public interface IDVerifyCallBack {

    void onIDVerifySuccess(IDVerifyBean idVerifyBean);

    void onIDVerifyError();

}
