/*
 * Handles two steps of phone login. sendSMS asks for a verification code and reports the order id
 * that the server returns. startPhoneVerify submits the phone number, order id, verification code
 * and invite code to log in. Each method builds an RxJava Subscriber that forwards its result to
 * the PhoneVerifyCallBack given at construction, and hands it to the ApiQueryBuilder from
 * getInstance(). Both methods send nothing when the callback is null.
 */
package net.dorlazo.smartbike.network.presenter;

import android.util.Log;

import net.dorlazo.smartbike.bean.SendSMSBean;
import net.dorlazo.smartbike.bean.UserInfoBean;
import net.dorlazo.smartbike.network.api.ApiQueryBuilder;
import net.dorlazo.smartbike.network.callBack.PhoneVerifyCallBack;

import rx.Subscriber;

public class PhoneVerifyPresenter {

    //提取一个私有成员变量存储接口的对象
    private PhoneVerifyCallBack phoneVerifyCallBack;

    //创建此类时初始化该接口子类变量的值
    public PhoneVerifyPresenter(PhoneVerifyCallBack phoneVerifyCallBack) {
        this.phoneVerifyCallBack = phoneVerifyCallBack;
    }

    /**
     * 实现调用接口的所有方法，但不暴露给调用者,得到接口调用成功失败的回调
     */

    //这是Subscriber类的具体实现
    //当调用接口成功时执行onNext的方法，失败时执行onError方法
    //各自回调接口的成功与失败方法

    /**
     * 根据 userId, sign, timeStamp来请求接口并获取结果
     */
    public void sendSMS(String userId, String sign, String timeStamp,String phone){
        // A null callback means no SMS request is sent at all, so there is no request whose result
        // would be lost.
        if (phoneVerifyCallBack!=null){
            // On success, only the order id is taken from the bean's data and passed on; the rest
            // of the SendSMSBean is dropped.
            Subscriber<SendSMSBean> subscriber = new Subscriber<SendSMSBean>() {
                @Override
                public void onCompleted() {

                }

                //当出现异常时进行的处理
                @Override
                public void onError(Throwable e) {
                    //回调接口的失败方法
                    phoneVerifyCallBack.onSendSmsError();
                    // The stack trace is printed after onSendSmsError, so an exception thrown by
                    // the callback would skip it.
                    e.printStackTrace();
                }

                //返回结果时的进行的操作
                @Override
                public void onNext(SendSMSBean smsBean) {
                    //回调接口的成功方法
                    phoneVerifyCallBack.onSendSmsSuccess(smsBean.getData().getOrderId());

                }
            };

            ApiQueryBuilder.getInstance().sendSMS(userId,sign,timeStamp,phone,subscriber);
        }

    }

    /**
     * All seven values are forwarded unchanged; inviteCode is passed whether or not it is empty,
     * since nothing here checks it.
     */
    public void startPhoneVerify(String userId, String sign, String timeStamp,String phone,
                                 String orderId,String verifyCode,String inviteCode){
        if(phoneVerifyCallBack!=null){
            Subscriber<UserInfoBean> subscriber = new Subscriber<UserInfoBean>() {
                @Override
                public void onCompleted() {

                }

                //登录失败的方法
                @Override
                public void onError(Throwable e) {
                    // The verbose log and the stack trace are the only places the failure's cause
                    // is visible, because onLoginError takes no arguments.
                    Log.v("phoneVerifyCallBack","------------------> error");
                    phoneVerifyCallBack.onLoginError();
                    e.printStackTrace();
                }

                //登陆成功后信息的操作
                @Override
                public void onNext(UserInfoBean userInfoBean) {
                    //回调接口的成功方法
                    phoneVerifyCallBack.onLoginSuccess(userInfoBean);
                }

            };
            // The login result arrives as a full UserInfoBean, which onLoginSuccess receives
            // directly.
            ApiQueryBuilder.getInstance().startPhoneVerify(userId,sign,timeStamp,phone,orderId,verifyCode,inviteCode,subscriber);
        }
    }



}
