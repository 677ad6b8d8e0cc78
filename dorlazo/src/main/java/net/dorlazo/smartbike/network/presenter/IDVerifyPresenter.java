/*
 * Sends an identity verification request and passes the outcome to an IDVerifyCallBack. doIDVerify
 * wraps the callback in an RxJava Subscriber and hands it, with the id card number and real name,
 * to the ApiQueryBuilder from getInstance(), which runs the request.
 */
package net.dorlazo.smartbike.network.presenter;

import net.dorlazo.smartbike.bean.IDVerifyBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.IDVerifyCallBack;

import rx.Subscriber;

public class IDVerifyPresenter {

    //提取一个私有成员变量存储接口的对象
    private IDVerifyCallBack idVerifyCallBack;

    //创建此类时初始化该接口子类变量的值
    public IDVerifyPresenter(IDVerifyCallBack idVerifyCallBack) {
        this.idVerifyCallBack = idVerifyCallBack;
    }

    /**
     * idCard and actualName go to the request exactly as given; no format or emptiness check
     * happens here.
     */
    public void doIDVerify(String userId, String sign, String timeStamp, String idCard, String actualName){
        Subscriber<IDVerifyBean> subscriber = new Subscriber<IDVerifyBean>() {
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
                // The stack trace is printed before the error callback, so it appears even if the
                // callback throws.
                e.printStackTrace();
                idVerifyCallBack.onIDVerifyError();

            }

            @Override
            public void onNext(IDVerifyBean idVerifyBean) {
                // The IDVerifyBean is forwarded unchanged; the presenter doesn't check whether it
                // reports a passed verification.
                idVerifyCallBack.onIDVerifySuccess(idVerifyBean);

            }
        };
        ApiQueryBuilder.getInstance().doIDVerify(userId,sign,timeStamp,idCard,actualName,subscriber);
    }



}
