/*
 * Submits feedback that carries an id, a bike number, a file body and longitude and latitude
 * strings, and passes the outcome to a FeedBackCallBack. doFeedBack wraps the callback in an
 * RxJava Subscriber. It passes all eight values and that subscriber to the ApiQueryBuilder from
 * getInstance().
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.FeedBackCallBack;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * 用来获取服务器端返回的数据
 */
public class FeedBackPresenter {

    //提取一个私有成员变量存储接口的对象
    private FeedBackCallBack feedBackCallBack;

    //创建此类时初始化该接口子类变量的值
    public FeedBackPresenter(FeedBackCallBack feedBackCallBack) {
        this.feedBackCallBack = feedBackCallBack;
    }

    /**
     * files is a prepared okhttp RequestBody; lon and lat are strings passed through without any
     * parsing.
     */
    public void doFeedBack(String userId, String sign, String timeStamp, String wrongId, String bikeNumber,
                           RequestBody files,String lon,String lat){
        Subscriber<ResponseBody> subscriber = new Subscriber<ResponseBody>() {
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
                // Printing comes first, so the cause is recorded even if onFeedBackError throws.
                e.printStackTrace();
                feedBackCallBack.onFeedBackError();

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The raw ResponseBody goes to the callback unread, so reading and closing it is
                // the callback's job.
                feedBackCallBack.onFeedBackSuccess(responseBody);

            }
        };
        ApiQueryBuilder.getInstance().doFeedBack(userId,sign,timeStamp,wrongId,bikeNumber,files,lon,lat,subscriber);
    }



}
