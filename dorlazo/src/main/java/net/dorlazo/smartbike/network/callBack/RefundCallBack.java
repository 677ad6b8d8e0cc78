/*
 * Reports whether a refund application succeeded, with the response bean on success.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.RefundBean;

/**
 * 申请退款成功或失败的回调
 */
public interface RefundCallBack {

    void onRefundSuccess(RefundBean refundBean);

    void onRefundError();

}
