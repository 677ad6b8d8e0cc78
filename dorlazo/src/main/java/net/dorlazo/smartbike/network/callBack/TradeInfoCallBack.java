/*
 * Receives trade information on success, or an error signal that carries no exception.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.TradeInfoBean;

/**
 * TradeInfo获取成功与失败的回调
 */
public interface TradeInfoCallBack {

    void onGetTradeInfoSuccess(TradeInfoBean tradeInfoBean);

    void onGetTradeInfoError();

}
