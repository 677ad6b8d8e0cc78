/*
 * Declares the app's HTTP endpoints for Retrofit, each returning an RxJava 1 Observable of a
 * response bean or, for feedback, the raw ResponseBody. Every call carries userid, sign and
 * timestamp headers, so callers compute the signature and timestamp before each request. Reads use
 * GET with query parameters, most writes use form-encoded POST fields, the avatar upload is
 * multipart, and feedback combines a request body with query parameters. Paths are relative and
 * resolve against the base URL given when the Retrofit instance that implements this interface is
 * built.
 */
package net.dorlazo.smartbike.network.api;

import net.dorlazo.smartbike.bean.BikeBean;
import net.dorlazo.smartbike.bean.BikingStateBean;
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

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * All parameters, including coordinates, paging numbers and amounts, are Strings, so callers
 * format numbers themselves before calling. Retrofit leaves out query and field parameters whose
 * value is null, which lets optional values such as from_uid be omitted. searchBike describes the
 * visible map rectangle by its top-left and bottom-right corners. With the RxJava adapter the
 * request is only sent when the returned Observable is subscribed, and each new subscription sends
 * it again. doFeedBack sends its image list as the raw request body while wrong_id, bike_code, lon
 * and lat travel in the URL query.
 */
public interface ApiClient {


    //获取交易信息
    @GET("tradeinfo")
    Observable<TradeInfoBean> getTradeInfo(@Header("userid") String userId,
                                                @Header("sign") String signString,
                                                @Header("timestamp") String timestamp,
                                                @Query("version") String version);

    //变更用户的昵称
    @FormUrlEncoded
    @POST("changedetail")
    Observable<UserInfoBean> changeNickName(@Header("userid") String userId,
                                                    @Header("sign") String signString,
                                                    @Header("timestamp") String timestamp,
                                                    @Field("nickname") String nickname);

    //更改用户头像
    @Multipart
    @POST("userico")
    Observable<UserInfoBean> changeUserAvatar(@Header("userid") String userId,
                                                    @Header("sign") String signString,
                                                    @Header("timestamp") String timestamp,
                                                    @Part MultipartBody.Part avatar);

    //手机验证码登录
    @FormUrlEncoded
    @POST("login")
    Observable<UserInfoBean> loginByPhoneVerify(@Header("userid") String userId,
                                                     @Header("sign") String signString,
                                                     @Header("timestamp") String timestamp,
                                                     @Field("phone") String phone,
                                                     @Field("order_id") String orderId,
                                                     @Field("code") String code,
                                                     @Field("from_uid") String fromUid);

    //用户退出登录
    @GET("logout")
    Observable<LogoutBean> userLogout(@Header("userid") String userId,
                                                 @Header("sign") String signString,
                                                 @Header("timestamp") String timestamp);

    //实名认证
    @FormUrlEncoded
    @POST("authorize")
    Observable<IDVerifyBean> doIDVerify(@Header("userid") String userId,
                                                 @Header("sign") String signString,
                                                 @Header("timestamp") String timestamp,
                                                 @Field("author_id") String authorId,
                                                 @Field("author_name") String authorName);
    //发起押金充值请求
    @FormUrlEncoded
    @POST("deposit")
    Observable<DepositRequestBean> doDeposit(@Header("userid") String userId,
                                             @Header("sign") String signString,
                                             @Header("timestamp") String timestamp,
                                             @Field("paysrc") String paysrc);


    //发送短信验证码，手机登录方式需要
    @FormUrlEncoded
    @POST("sendsms")
    Observable<SendSMSBean> sendSMS(@Header("userid") String userId,
                                             @Header("sign") String signString,
                                             @Header("timestamp") String timestamp,
                                             @Field("phone") String phone);

    //根据请求参数获取地图内在直角坐标系内的单车。
    @FormUrlEncoded
    @POST("bikemap")
    Observable<BikeBean> searchBike(@Header("userid") String userId,
                                                     @Header("sign") String signString,
                                                     @Header("timestamp") String timestamp,
                                                     @Field("topleft_lon") String topleft_lon,
                                                     @Field("topleft_lat") String topleft_lat,
                                                     @Field("bottomright_lon") String bottomright_lon,
                                                     @Field("bottomright_lat") String bottomright_lat);
    //开始骑行
    @FormUrlEncoded
    @POST("ride")
    Observable<UnlockBean> doUnlock(@Header("userid") String userId,
                                        @Header("sign") String signString,
                                        @Header("timestamp") String timestamp,
                                        @Field("key_code") String keycode,
                                        @Field("lon") String startLon,
                                        @Field("lat") String startLat);
    //获取当前单车骑行状态
    @GET("ridestate")
    Observable<BikingStateBean> getBikingState(@Header("userid") String userId,
                                              @Header("sign") String signString,
                                              @Header("timestamp") String timestamp);

    //结束骑行并且发起归还单车请求
    @FormUrlEncoded
    @POST("returnbike")
    Observable<ReturnBikeBean> finishBikingAndReturn(
            @Header("userid") String userId,
            @Header("sign") String signString,
            @Header("timestamp") String timestamp,
            @Field("lon") String endLon,
            @Field("lat") String endLat);

    //用户发起退款
    @POST("refund")
    Observable<RefundBean> doRefund(@Header("userid") String userId,
                                @Header("sign") String signString,
                                @Header("timestamp") String timestamp);

    //更新用户信息
    @GET("userinfo")
    Observable<UserInfoBean> updateUserInfo(@Header("userid") String userId,
                                                    @Header("sign") String signString,
                                                    @Header("timestamp") String timestamp);

    //获取骑行记录
    @GET("ridelist")
    Observable<ConsumeDetailBean> getConsumeDetailList(@Header("userid") String userId,
                                                @Header("sign") String signString,
                                                @Header("timestamp") String timestamp,
                                                @Query("currentpage") String currentpage,
                                                @Query("pagesize") String pagesize);

    //获取充值记录
    @GET("rechargelist")
    Observable<RechargeDetailBean> getRechargeDetailList(@Header("userid") String userId,
                                                       @Header("sign") String signString,
                                                       @Header("timestamp") String timestamp,
                                                       @Query("currentpage") String currentpage,
                                                       @Query("pagesize") String pagesize);

    //账户充值
    @FormUrlEncoded
    @POST("recharge")
    Observable<RechargeBean> doRecharge(@Header("userid") String userId,
                                        @Header("sign") String signString,
                                        @Header("timestamp") String timestamp,
                                        @Field("paysrc") String payChannel,
                                        @Field("total_fee") String rechargeAmount);


    //分享
    @GET("share")
    Observable<ShareBean> shareTo(@Header("userid") String userId,
                                          @Header("sign") String signString,
                                          @Header("timestamp") String timestamp);

    //反馈信息
    @POST("wronginfo")
    Observable<ResponseBody> doFeedBack(@Header("userid") String userId,
                                          @Header("sign") String signString,
                                          @Header("timestamp") String timestamp,
                                          @Query("wrong_id") String wrong_id,
                                          @Query("bike_code") String bike_code,
                                          @Body RequestBody imageUrlList,
                                          @Query("lon") String lon,
                                          @Query("lat") String lat);

}
