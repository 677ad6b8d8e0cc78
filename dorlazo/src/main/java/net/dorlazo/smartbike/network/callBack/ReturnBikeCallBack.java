/*
 * Reports whether ending the ride and returning the bike succeeded, with the response bean on
 * success.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.ReturnBikeBean;

/**
 *  点击还车是否成功的回调
 */
public interface ReturnBikeCallBack {

    void OnReturnBikeSuccess(ReturnBikeBean returnBikeBean);

    void OnReturnBikeError();

}
