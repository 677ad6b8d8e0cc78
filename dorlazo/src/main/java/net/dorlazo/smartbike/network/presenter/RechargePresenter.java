/*
 * Sends a recharge request for an account and an amount, and reports the outcome to a
 * RechargeCallBack. doRecharge wraps the callback in an RxJava Subscriber and passes it to the
 * ApiQueryBuilder from getInstance(), which runs the request.
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.RechargeBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.RechargeCallBack;

import rx.Subscriber;

public class RechargePresenter {

    //提取一个私有成员变量存储接口的对象
    private RechargeCallBack rechargeCallBack;

    //创建此类时初始化该接口子类变量的值
    public RechargePresenter(RechargeCallBack rechargeCallBack) {
        this.rechargeCallBack = rechargeCallBack;
    }

    /**
     * account and money are strings that are forwarded unchanged; no amount parsing or range check
     * happens here.
     */
    public void doRecharge(String userId, String sign, String timeStamp, String account,String money){
        Subscriber<RechargeBean> subscriber = new Subscriber<RechargeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //回调接口的失败方法
                rechargeCallBack.onRechargeRequestError();
                // The stack trace is printed only after the error callback returns, so an
                // exception in that callback would skip it.
                e.printStackTrace();
            }

            @Override
            public void onNext(RechargeBean rechargeBean) {
                //回调接口的成功方法
                rechargeCallBack.onRechargeRequestSuccess(rechargeBean);

            }
        };
        ApiQueryBuilder.getInstance().doRecharge(userId,sign,timeStamp,account,money,subscriber);
    }



}
