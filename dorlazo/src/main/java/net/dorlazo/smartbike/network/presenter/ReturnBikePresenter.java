/*
 * Ends a ride and returns the bike at a given position, then reports the outcome to a
 * ReturnBikeCallBack. finishBikingAndReturn wraps the callback in an RxJava Subscriber and passes
 * it, with the longitude and latitude, to the ApiQueryBuilder from getInstance().
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.ReturnBikeBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.ReturnBikeCallBack;

import rx.Subscriber;

public class ReturnBikePresenter {

    //        ▫ 申明回调:将内部的回调交给外部实现
    //提取一个私有成员变量存储接口的对象
    private ReturnBikeCallBack returnBikeCallBack;

    //创建此类时初始化该接口子类变量的值
    public ReturnBikePresenter(ReturnBikeCallBack returnBikeCallBack) {
        this.returnBikeCallBack = returnBikeCallBack;
    }

    /**
     * lon and lat are the position strings sent with the return; they are forwarded without
     * parsing or a range check.
     */
    public void finishBikingAndReturn(String userId, String sign, String timeStamp, String lon, String lat){
        Subscriber<ReturnBikeBean> subscriber = new Subscriber<ReturnBikeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //回调接口的失败方法
                returnBikeCallBack.OnReturnBikeError();
                // The error callback receives no exception, so this stack trace, printed after the
                // callback, is the only record of the cause.
                e.printStackTrace();
            }

            @Override
            public void onNext(ReturnBikeBean returnBikeBean) {
                //回调接口的成功方法
                returnBikeCallBack.OnReturnBikeSuccess(returnBikeBean);

            }
        };
        ApiQueryBuilder.getInstance().finishBikingAndReturn(userId,sign,timeStamp,lon,lat,subscriber);
    }



}
