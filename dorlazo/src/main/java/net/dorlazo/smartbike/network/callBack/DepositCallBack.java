/*
 * Reports whether a deposit request succeeded, passing the server's response bean only on success.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.DepositRequestBean;

/**
 * 押金是否缴纳成功的回调
 */
public interface DepositCallBack {

    void onDepositSuccess(DepositRequestBean depositRequestBean);

    void onDepositError();

}
