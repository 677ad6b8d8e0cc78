/*
 * Submits a deposit payment request and reports the outcome to a DepositCallBack. doDeposit wraps
 * the callback in an RxJava Subscriber. It passes that subscriber, with userId, sign, timeStamp
 * and payment, to the ApiQueryBuilder from getInstance(), which runs the request.
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.DepositRequestBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.DepositCallBack;

import rx.Subscriber;

public class DepositPresenter {

    //提取一个私有成员变量存储接口的对象
    private DepositCallBack depositCallBack;

    //创建此类时初始化该接口子类变量的值
    public DepositPresenter(DepositCallBack depositCallBack) {
        this.depositCallBack = depositCallBack;
    }

    /**
     * payment is a string that is forwarded as it is; this method neither checks nor interprets
     * its value.
     */
    public void doDeposit(String userId, String sign, String timeStamp, String payment){
        Subscriber<DepositRequestBean> subscriber = new Subscriber<DepositRequestBean>() {
            @Override
            public void onCompleted() {

            }
            /**
             * 当报错时的处理
             * 1.打印错误信息
             * 2.调用接口的错误回调
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                // The stack trace is printed before the error callback runs, so it still appears
                // if the callback throws.
                e.printStackTrace();
                depositCallBack.onDepositError();

            }

            @Override
            public void onNext(DepositRequestBean depositRequestBean) {
                // The server's DepositRequestBean is handed over as received; the presenter
                // doesn't inspect whether it reports an accepted deposit.
                depositCallBack.onDepositSuccess(depositRequestBean);

            }
        };
        ApiQueryBuilder.getInstance().doDeposit(userId,sign,timeStamp,payment,subscriber);
    }



}
