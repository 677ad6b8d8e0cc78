/*
 * Reports whether a recharge request succeeded, passing the response bean on success.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.RechargeBean;

/**
 * 是否充值成功的回调
 */
public interface RechargeCallBack {

    void onRechargeRequestSuccess(RechargeBean rechargeBean);

    void onRechargeRequestError();

}
