/*
 * Builds one Retrofit client for ApiClient and wraps each endpoint in a method that sends the
 * request and passes the reply to the caller's Subscriber. Every method goes through query. query
 * runs the call on the io scheduler and turns any CommonBean whose status is not 1 into an error
 * carrying the server's msg. It then calls the subscriber back on the main thread. The instance is
 * built on the first getInstance call, which reads the server address from the Application's
 * resources, so BaseApplication.onCreate must already have run.
 */
package net.dorlazo.smartbike.network.api;

import com.google.gson.GsonBuilder;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.app.BaseApplication;
import net.dorlazo.smartbike.bean.BikeBean;
import net.dorlazo.smartbike.bean.BikingStateBean;
import net.dorlazo.smartbike.bean.CommonBean;
import net.dorlazo.smartbike.bean.ConsumeDetailBean;
import net.dorlazo.smartbike.bean.DepositRequestBean;
import net.dorlazo.smartbike.bean.IDVerifyBean;
import net.dorlazo.smartbike.bean.LogoutBean;
import net.dorlazo.smartbike.bean.RechargeBean;
import net.dorlazo.smartbike.bean.RechargeDetailBean;
import net.dorlazo.smartbike.bean.RefundBean;
import net.dorlazo.smartbike.bean.ReturnBikeBean;
import net.dorlazo.smartbike.bean.SendSMSBean;
import net.dorlazo.smartbike.bean.ShareBean;
import net.dorlazo.smartbike.bean.TradeInfoBean;
import net.dorlazo.smartbike.bean.UnlockBean;
import net.dorlazo.smartbike.bean.UserInfoBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述: 所有网络请求的入口。每个方法发出一个ApiClient请求，在io线程执行，在主线程回调subscriber；
 * 服务器返回 status 不为1 时交给 subscriber 的 onError
 */
public class ApiQueryBuilder {

    /**
     * Set once by getInstance and reused for the life of the process.
     */
    private static ApiQueryBuilder instance;

    /**
     * Retrofit proxy for ApiClient, shared by all endpoint methods.
     */
    private final ApiClient apiClient;

    private ApiQueryBuilder() {
        // With excludeFieldsWithoutExposeAnnotation, Gson fills only fields marked @Expose, so a
        // new bean field without it stays at its default. RxJavaCallAdapterFactory is what lets
        // ApiClient methods return Observables.
        apiClient = new Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiClient.class);
    }

    /**
     * Synchronized so two threads calling at once cannot build two clients.
     */
    public static synchronized ApiQueryBuilder getInstance() {
        if (instance == null) {
            instance = new ApiQueryBuilder();
        }
        return instance;
    }

    /**
     * The map step runs on the io thread after parsing. An exception thrown there ends the stream
     * and reaches subscriber.onError on the main thread instead of onNext. For example,
     * {"status":0,"msg":"expired"} becomes IllegalStateException("expired"), while status 1 passes
     * the bean to onNext. A missing "status" leaves the int at 0, so that reply also fails.
     */
    private <T> void query(Observable<T> observable, Subscriber<T> subscriber) {
        observable.map(new Func1<T, T>() {
                    @Override
                    public T call(T bean) {
                        // The instanceof check lets replies that are not CommonBean, such as the
                        // ResponseBody of doFeedBack, through with no status check.
                        if (bean instanceof CommonBean && ((CommonBean) bean).getStatus() != 1) {
                            throw new IllegalStateException(((CommonBean) bean).getMsg());
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getTradeInfo(String userId, String sign, String timeStamp, String versionCode, Subscriber<TradeInfoBean> subscriber) {
        query(apiClient.getTradeInfo(userId, sign, timeStamp, versionCode), subscriber);
    }

    public void changeUserNickName(String userId, String sign, String timeStamp, String nickName, Subscriber<UserInfoBean> subscriber) {
        query(apiClient.changeNickName(userId, sign, timeStamp, nickName), subscriber);
    }

    public void uploadUserAvatar(String userId, String sign, String timeStamp, MultipartBody.Part avatar, Subscriber<UserInfoBean> subscriber) {
        query(apiClient.changeUserAvatar(userId, sign, timeStamp, avatar), subscriber);
    }

    public void userLogout(String userId, String sign, String timeStamp, Subscriber<LogoutBean> subscriber) {
        query(apiClient.userLogout(userId, sign, timeStamp), subscriber);
    }

    /**
     * The reply's order_id is what startPhoneVerify sends back as orderId, together with the code
     * the user typed.
     */
    public void sendSMS(String userId, String sign, String timeStamp, String phone, Subscriber<SendSMSBean> subscriber) {
        query(apiClient.sendSMS(userId, sign, timeStamp, phone), subscriber);
    }

    public void startPhoneVerify(String userId, String sign, String timeStamp, String phone, String orderId,
                                 String verifyCode, String inviteCode, Subscriber<UserInfoBean> subscriber) {
        query(apiClient.loginByPhoneVerify(userId, sign, timeStamp, phone, orderId, verifyCode, inviteCode), subscriber);
    }

    public void doIDVerify(String userId, String sign, String timeStamp, String idCard, String actualName, Subscriber<IDVerifyBean> subscriber) {
        query(apiClient.doIDVerify(userId, sign, timeStamp, idCard, actualName), subscriber);
    }

    public void doDeposit(String userId, String sign, String timeStamp, String payment, Subscriber<DepositRequestBean> subscriber) {
        query(apiClient.doDeposit(userId, sign, timeStamp, payment), subscriber);
    }

    /**
     * The four coordinates are two opposite corners of the map rectangle, top left then bottom
     * right, sent as text.
     */
    public void searchBikeByPosition(String userId, String sign, String timeStamp, String topLeftLon, String topLeftLat,
                                     String bottomRightLon, String bottomRightLat, Subscriber<BikeBean> subscriber) {
        query(apiClient.searchBike(userId, sign, timeStamp, topLeftLon, topLeftLat, bottomRightLon, bottomRightLat), subscriber);
    }

    public void doUnlock(String userId, String sign, String timeStamp, String keyCode, String lon, String lat, Subscriber<UnlockBean> subscriber) {
        query(apiClient.doUnlock(userId, sign, timeStamp, keyCode, lon, lat), subscriber);
    }

    public void getBikingState(String userId, String sign, String timeStamp, Subscriber<BikingStateBean> subscriber) {
        query(apiClient.getBikingState(userId, sign, timeStamp), subscriber);
    }

    public void finishBikingAndReturn(String userId, String sign, String timeStamp, String lon, String lat, Subscriber<ReturnBikeBean> subscriber) {
        query(apiClient.finishBikingAndReturn(userId, sign, timeStamp, lon, lat), subscriber);
    }

    public void doRefund(String userId, String sign, String timeStamp, Subscriber<RefundBean> subscriber) {
        query(apiClient.doRefund(userId, sign, timeStamp), subscriber);
    }

    public void updateUserInfo(String userId, String sign, String timeStamp, Subscriber<UserInfoBean> subscriber) {
        query(apiClient.updateUserInfo(userId, sign, timeStamp), subscriber);
    }

    /**
     * Page number and size are sent as strings. The reply holds only that page, which the wallet
     * list adapters can append with loadMore.
     */
    public void getConsumeDetailList(String userId, String sign, String timeStamp, String currentPage, String pageSize,
                                     Subscriber<ConsumeDetailBean> subscriber) {
        query(apiClient.getConsumeDetailList(userId, sign, timeStamp, currentPage, pageSize), subscriber);
    }

    public void getRechargeDetailList(String userId, String sign, String timeStamp, String currentPage, String pageSize,
                                      Subscriber<RechargeDetailBean> subscriber) {
        query(apiClient.getRechargeDetailList(userId, sign, timeStamp, currentPage, pageSize), subscriber);
    }

    /**
     * The reply has the same payment bill shape as doDeposit.
     */
    public void doRecharge(String userId, String sign, String timeStamp, String account, String money, Subscriber<RechargeBean> subscriber) {
        query(apiClient.doRecharge(userId, sign, timeStamp, account, money), subscriber);
    }

    public void shareTo(String userId, String sign, String timeStamp, Subscriber<ShareBean> subscriber) {
        query(apiClient.shareTo(userId, sign, timeStamp), subscriber);
    }

    /**
     * ResponseBody is not a CommonBean, so this reply reaches onNext whatever its status, and the
     * caller reads the body itself.
     */
    public void doFeedBack(String userId, String sign, String timeStamp, String wrongId, String bikeNumber, RequestBody files,
                           String lon, String lat, Subscriber<ResponseBody> subscriber) {
        query(apiClient.doFeedBack(userId, sign, timeStamp, wrongId, bikeNumber, files, lon, lat), subscriber);
    }
}
