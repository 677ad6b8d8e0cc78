/*
 * Receives one page of recharge detail records on success, or an error signal with no cause
 * attached.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.RechargeDetailBean;

/**
 * RechargeDetail获取成功与失败的回调
 */
public interface RechargeDetailCallBack {

    void onGetRechargeDetailListSuccess(RechargeDetailBean rechargeDetailBean);

    void onGetRechargeDetailListError();

}
