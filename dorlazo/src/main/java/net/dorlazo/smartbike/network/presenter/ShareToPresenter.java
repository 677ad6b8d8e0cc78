/*
 * Sends a share request through the shared ApiQueryBuilder instance and reports the outcome to the
 * ShareToCallBack given at construction. Each call to shareTo builds its own Subscriber. A
 * received ShareBean goes to onShareSuccess, and a failure goes to onShareError before its stack
 * trace is printed. Completion itself triggers nothing.
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.ShareBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.ShareToCallBack;

import rx.Subscriber;

public class ShareToPresenter {
    private ShareToCallBack shareToCallBack;

    public ShareToPresenter(ShareToCallBack shareToCallBack) {
        this.shareToCallBack = shareToCallBack;
    }

    public void shareTo(String userId, String sign, String timeStamp) {
        Subscriber<ShareBean> subscriber = new Subscriber<ShareBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                shareToCallBack.onShareError();
                e.printStackTrace();
            }

            @Override
            public void onNext(ShareBean shareBean) {
                shareToCallBack.onShareSuccess(shareBean);
            }
        };
        ApiQueryBuilder.getInstance().shareTo(userId, sign, timeStamp, subscriber);
    }
}
