/*
 * Receives one page of consume detail records on success, or an error signal that carries no
 * exception.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.ConsumeDetailBean;

/**
 * ConsumeDetail获取成功与失败的回调
 */
public interface ConsumeDetailCallBack {

    void onGetConsumeDetailListSuccess(ConsumeDetailBean consumeDetailBean);

    void onGetConsumeDetailListError();

}
