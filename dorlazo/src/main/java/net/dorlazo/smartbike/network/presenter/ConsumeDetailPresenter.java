/*
 * Requests one page of consume detail records and passes the outcome to a ConsumeDetailCallBack.
 * getConsumeDetailList creates an RxJava Subscriber that links the request result to the
 * callback's success or error method. It then passes that subscriber to the ApiQueryBuilder from
 * getInstance().
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.ConsumeDetailBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.ConsumeDetailCallBack;

import rx.Subscriber;

public class ConsumeDetailPresenter {

    //提取一个私有成员变量存储接口的对象
    private ConsumeDetailCallBack consumeDetailCallBack;

    //创建此类时初始化该接口子类变量的值
    public ConsumeDetailPresenter(ConsumeDetailCallBack consumeDetailCallBack) {
        this.consumeDetailCallBack = consumeDetailCallBack;
    }

    /**
     * currentPage and pageSize arrive as strings and go into the request with no parsing or range
     * check here.
     */
    public void getConsumeDetailList(String userId, String sign, String timeStamp,String currentPage,String pageSize){
        Subscriber<ConsumeDetailBean> subscriber = new Subscriber<ConsumeDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //回调接口的失败方法
                consumeDetailCallBack.onGetConsumeDetailListError();
                // The error callback carries no cause; this printed stack trace is the only place
                // it appears.
                e.printStackTrace();
            }

            @Override
            public void onNext(ConsumeDetailBean consumeDetailBean) {
                //回调接口的成功方法
                consumeDetailCallBack.onGetConsumeDetailListSuccess(consumeDetailBean);

            }
        };
        ApiQueryBuilder.getInstance().getConsumeDetailList(userId,sign,timeStamp,currentPage,pageSize,subscriber);
    }



}
