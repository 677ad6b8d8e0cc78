/*
 * Applies for a refund and reports the outcome to a RefundCallBack. doRefund wraps the callback in
 * an RxJava Subscriber and passes it, with userId, sign and timeStamp, to the ApiQueryBuilder from
 * getInstance().
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.RefundBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.RefundCallBack;

import rx.Subscriber;

public class RefundPresenter {

    //提取一个私有成员变量存储接口的对象
    private RefundCallBack refundCallBack;

    //创建此类时初始化该接口子类变量的值
    public RefundPresenter(RefundCallBack refundCallBack) {
        this.refundCallBack = refundCallBack;
    }

    /**
     * Only userId, sign and timeStamp are sent; the request includes no amount.
     */
    public void doRefund(String userId, String sign, String timeStamp){
        Subscriber<RefundBean> subscriber = new Subscriber<RefundBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //回调接口的失败方法
                refundCallBack.onRefundError();
                // The cause is printed after onRefundError, so it appears only if that callback
                // returns normally.
                e.printStackTrace();
            }

            @Override
            public void onNext(RefundBean refundBean) {
                //回调接口的成功方法
                refundCallBack.onRefundSuccess(refundBean);

            }
        };
        ApiQueryBuilder.getInstance().doRefund(userId,sign,timeStamp,subscriber);
    }



}
