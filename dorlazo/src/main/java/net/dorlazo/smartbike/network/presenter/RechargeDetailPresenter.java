/*
 * Requests one page of recharge detail records and passes the outcome to a RechargeDetailCallBack.
 * getRechargeDetailList creates an RxJava Subscriber that links the request result to the
 * callback's success or error method. It then passes that subscriber to the ApiQueryBuilder from
 * getInstance().
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.RechargeDetailBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.RechargeDetailCallBack;

import rx.Subscriber;

public class RechargeDetailPresenter {

    //提取一个私有成员变量存储接口的对象
    private RechargeDetailCallBack rechargeDetailCallBack;

    //创建此类时初始化该接口子类变量的值
    public RechargeDetailPresenter(RechargeDetailCallBack rechargeDetailCallBack) {
        this.rechargeDetailCallBack = rechargeDetailCallBack;
    }

    /**
     * currentPage and pageSize are strings that go into the request with no parsing or range check
     * here.
     */
    public void getRechargeDetailList(String userId, String sign, String timeStamp,String currentPage,String pageSize){
        Subscriber<RechargeDetailBean> subscriber = new Subscriber<RechargeDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //回调接口的失败方法
                rechargeDetailCallBack.onGetRechargeDetailListError();
                // The error callback gets no cause; this printed stack trace is the only record of
                // it, and it runs after the callback returns.
                e.printStackTrace();
            }

            @Override
            public void onNext(RechargeDetailBean rechargeDetailBean) {
                //回调接口的成功方法
                rechargeDetailCallBack.onGetRechargeDetailListSuccess(rechargeDetailBean);

            }
        };
        ApiQueryBuilder.getInstance().getRechargeDetailList(userId,sign,timeStamp,currentPage,pageSize,subscriber);
    }



}
