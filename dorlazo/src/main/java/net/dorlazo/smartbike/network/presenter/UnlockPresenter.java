/*
 * Issues an unlock request through the shared ApiQueryBuilder instance and relays the outcome to
 * the UnlockCallBack supplied at construction.
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.UnlockBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.UnlockCallBack;

import rx.Subscriber;

public class UnlockPresenter {
    private UnlockCallBack unlockCallBack;

    public UnlockPresenter(UnlockCallBack unlockCallBack) {
        this.unlockCallBack = unlockCallBack;
    }

    /**
     * keyCode and the lon/lat pair are passed on unchanged, alongside the user ID, sign and time
     * stamp. A fresh Subscriber per call forwards an UnlockBean to onUnlockSuccess, and forwards
     * any error to onUnlockError before printing its stack trace.
     */
    public void doUnlock(String userId, String sign, String timeStamp, String keyCode, String lon, String lat) {
        Subscriber<UnlockBean> subscriber = new Subscriber<UnlockBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                unlockCallBack.onUnlockError();
                e.printStackTrace();
            }

            @Override
            public void onNext(UnlockBean unlockBean) {
                unlockCallBack.onUnlockSuccess(unlockBean);
            }
        };
        ApiQueryBuilder.getInstance().doUnlock(userId, sign, timeStamp, keyCode, lon, lat, subscriber);
    }
}
