/*
 * Fetches the current biking state for a user and passes the outcome to a BikingStateCallBack.
 * getBikingState builds an RxJava Subscriber that forwards either the parsed bean or the failure
 * to the callback given at construction. It then hands that subscriber to the ApiQueryBuilder from
 * getInstance(), which runs the request.
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.BikingStateBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.BikingStateCallBack;

import rx.Subscriber;

public class BikingStatePresenter {

    //提取一个私有成员变量存储接口的对象
    private BikingStateCallBack bikingStateCallBack;

    //创建此类时初始化该接口子类变量的值
    public BikingStatePresenter(BikingStateCallBack bikingStateCallBack) {
        this.bikingStateCallBack = bikingStateCallBack;
    }

    /**
     * userId, sign and timeStamp are passed through unchanged; nothing here computes or checks
     * them, and the callback must be non-null when a result arrives.
     */
    public void getBikingState(String userId, String sign, String timeStamp){
        Subscriber<BikingStateBean> subscriber = new Subscriber<BikingStateBean>() {
            @Override
            public void onCompleted() {

            }

            //当出现异常时进行的处理
            @Override
            public void onError(Throwable e) {
                //回调接口的失败方法
                bikingStateCallBack.onGetStateError();
                // The error callback receives no exception, so this stack trace is the only record
                // of the cause.
                e.printStackTrace();
            }

            //返回结果时的进行的操作
            @Override
            public void onNext(BikingStateBean bikingStateBean) {
                //回调接口的成功方法
                bikingStateCallBack.onGetStateSuccess(bikingStateBean);

            }
        };
        ApiQueryBuilder.getInstance().getBikingState(userId,sign,timeStamp,subscriber);
    }



}
