/*
 * Reports whether unlocking succeeded, with the response bean on success.
 */
package net.dorlazo.smartbike.network.callBack;

import net.dorlazo.smartbike.bean.UnlockBean;

/**
 * 开锁成功与失败的回调
 */
public interface UnlockCallBack {

    void onUnlockSuccess(UnlockBean unlockBean);

    void onUnlockError();

}
