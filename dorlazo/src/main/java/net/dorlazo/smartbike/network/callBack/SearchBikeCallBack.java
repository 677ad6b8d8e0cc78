/*
 * Receives the result of a bike search over a map rectangle, or an error signal without a cause.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.BikeBean;

/**
 *  搜索车辆的回调
 */
public interface SearchBikeCallBack {

    void onSearchSuccessResult(BikeBean bikeBean);

    void onSearchError();

}
