/*
 * Receives the outcome of a biking state query: the parsed bean on success, or an error signal
 * without a cause.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.BikingStateBean;

/**
 * BikingState获取成功与失败的回调
 */
public interface BikingStateCallBack {

    void onGetStateSuccess(BikingStateBean bikingStateBean);

    void onGetStateError();

}
