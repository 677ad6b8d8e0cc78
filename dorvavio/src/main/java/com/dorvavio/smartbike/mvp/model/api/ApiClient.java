/*
 * Builds every server request through OkGo. Each call joins a path onto R.string.server_url, adds
 * four headers taken from BaseHttpHeaderBean, drops parameters whose value is null, and runs the
 * request with the caller's callback. The public methods only name the path and the parameter
 * keys, using either get or one of the post overloads. UserinfoCallback and TradeinfoCallback
 * store the response in the shared singletons and on disk; UserinfoCallback also posts
 * UserInfoChangedEvent.
 */
package com.dorvavio.smartbike.mvp.model.api;

import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.DownloadCallback;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.base.baserefreshload.RefreshHttpCallback;
import com.dorvavio.smartbike.bean.httpbean.AuthorizeBean;
import com.dorvavio.smartbike.bean.httpbean.BikemapBean;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.bean.httpbean.DepositBean;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;
import com.dorvavio.smartbike.bean.httpbean.RechargelistBean;
import com.dorvavio.smartbike.bean.httpbean.RefundBean;
import com.dorvavio.smartbike.bean.httpbean.ReturnbikeBean;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.bean.httpbean.RidelistBean;
import com.dorvavio.smartbike.bean.httpbean.RidestateBean;
import com.dorvavio.smartbike.bean.httpbean.SendsmsBean;
import com.dorvavio.smartbike.bean.httpbean.ShareBean;
import com.dorvavio.smartbike.bean.httpbean.ValidateBean;
import com.dorvavio.smartbike.bean.httpbean.WronginfoBean;
import com.dorvavio.smartbike.bean.instance.BaseHttpHeaderBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.UserInfoChangedEvent;
import com.dorvavio.smartbike.mvp.model.data.BikingDataStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有服务器接口。地址取自 R.string.server_url，每个请求都带上 BaseHttpHeaderBean 的请求头。
 */
public class ApiClient {
    /**
     * Sent as the pagesize parameter by the ride-list and recharge-list requests, with the
     * caller's page number as currentpage.
     */
    private static final String PAGE_SIZE = "20";
    private static final ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Plain concatenation: no slash is added between the base URL and the path.
     */
    private static String url(String path) {
        return App.getInstance().getString(R.string.server_url) + path;
    }

    /**
     * 请求头以 BaseHttpHeaderBean 的字段命名：user_id、token、timestamp、sign
     */
    private static Map<String, String> headers() {
        // updateInstance is called once per request, so every request gets its own header values.
        BaseHttpHeaderBean header = BaseHttpHeaderBean.updateInstance();
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("user_id", String.valueOf(header.getUser_id()));
        headers.put("token", header.getToken());
        headers.put("timestamp", String.valueOf(header.getTimestamp()));
        headers.put("sign", header.getSign());
        return headers;
    }

    /**
     * 值为 null 的参数不发送
     */
    static <T extends CommonBean> void get(String path, Map<String, String> params, JsonCallback<T> callback) {
        // Each header is added one by one; a null value from the header bean is passed to OkGo
        // unchanged.
        GetRequest<T> request = OkGo.<T>get(url(path));
        for (Map.Entry<String, String> header : headers().entrySet())
            request.headers(header.getKey(), header.getValue());
        // Null values are skipped. For example, login with a null imgCode sends phone, order_id
        // and code but no imgcode.
        for (Map.Entry<String, String> param : params.entrySet())
            if (param.getValue() != null)
                request.params(param.getKey(), param.getValue());
        request.execute(callback);
    }

    /**
     * Multipart variant: string parameters and file parameters go into the same request, and null
     * files are skipped just like null strings.
     */
    private static <T extends CommonBean> void post(String path, Map<String, String> params, Map<String, File> files, JsonCallback<T> callback) {
        PostRequest<T> request = OkGo.<T>post(url(path));
        for (Map.Entry<String, String> header : headers().entrySet())
            request.headers(header.getKey(), header.getValue());
        for (Map.Entry<String, String> param : params.entrySet())
            if (param.getValue() != null)
                request.params(param.getKey(), param.getValue());
        // A null file is not sent. For example, submitFeedback with a null image sends only the
        // text fields.
        for (Map.Entry<String, File> file : files.entrySet())
            if (file.getValue() != null)
                request.params(file.getKey(), file.getValue());
        request.execute(callback);
    }

    /**
     * Passes an empty file map, so form posts and file posts share one code path.
     */
    private static <T extends CommonBean> void post(String path, Map<String, String> params, JsonCallback<T> callback) {
        post(path, params, new LinkedHashMap<String, File>(), callback);
    }

    /**
     * Pairs up the arguments as key, value, key, value, and keeps them in order. The number of
     * arguments must be even, because an odd count makes keyValues[i + 1] throw
     * ArrayIndexOutOfBoundsException. A repeated key keeps its last value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2)
            params.put(keyValues[i], keyValues[i + 1]);
        return params;
    }

    public void requestUserinfo(UserinfoCallback callback) {
        get("userinfo", params(), callback);
    }

    public void getTradeInfo(TradeinfoCallback callback) {
        get("tradeinfo", params(), callback);
    }

    public void login(String phone, String orderId, String verifyCode, String imgCode, UserinfoCallback callback) {
        post("login", params("phone", phone, "order_id", orderId, "code", verifyCode, "imgcode", imgCode), callback);
    }

    public void sendSms(String phone, String imgid, String imgcode, JsonCallback<SendsmsBean> callback) {
        post("sendsms", params("phone", phone, "imgid", imgid, "imgcode", imgcode), callback);
    }

    public void getValidateImage(JsonCallback<ValidateBean> callback) {
        get("validateimg", params(), callback);
    }

    public void ride(String keyCode, String lat, String lon, JsonCallback<RideBean> callback) {
        post("ride", params("key_code", keyCode, "lat", lat, "lon", lon), callback);
    }

    public void getRideState(JsonCallback<RidestateBean> callback) {
        get("ridestate", params(), callback);
    }

    /**
     * 可见区域的东北角、西南角：左上是（西南的经度，东北的纬度），右下是（东北的经度，西南的纬度）
     */
    public void getBikeMap(double northeastLon, double northeastLat, double southwestLon, double southwestLat, JsonCallback<BikemapBean> callback) {
        // Converts two corners into the server's top-left and bottom-right corners. For example,
        // northeast (116.5, 40.0) and southwest (116.3, 39.8), given as lon then lat, give topleft
        // (116.3, 40.0) and bottomright (116.5, 39.8).
        post("bikemap", params("topleft_lon", "" + southwestLon, "topleft_lat", "" + northeastLat,
                "bottomright_lon", "" + northeastLon, "bottomright_lat", "" + southwestLat), callback);
    }

    /**
     * Uses the full url as given, with no server_url prefix and no signed headers.
     */
    public void download(String url, DownloadCallback callback) {
        OkGo.<File>get(url).execute(callback);
    }

    public void endRide(String lat, String lon, JsonCallback<ReturnbikeBean> callback) {
        post("returnbike", params("lat", lat, "lon", lon), callback);
    }

    /**
     * page is passed through unchecked; with PAGE_SIZE "20", page "2" asks for currentpage=2,
     * pagesize=20.
     */
    public void getRideList(String page, RefreshHttpCallback<RidelistBean> callback) {
        get("ridelist", params("currentpage", page, "pagesize", PAGE_SIZE), callback);
    }

    public void getRechargeList(String page, RefreshHttpCallback<RechargelistBean> callback) {
        get("rechargelist", params("currentpage", page, "pagesize", PAGE_SIZE), callback);
    }

    public void getRechargeInfo(RefreshHttpCallback<RechargeInfoBean> callback) {
        get("rechargeinfo", params(), callback);
    }

    public void recharge(String payType, String amount, JsonCallback<DepositBean> callback) {
        post("recharge", params("paysrc", payType, "total_fee", amount), callback);
    }

    public void requestDeposit(String payway, String type, JsonCallback<DepositBean> callback) {
        post("deposit", params("paysrc", payway, "type", type), callback);
    }

    /**
     * author_id 是身份证号，author_name 是姓名
     */
    public void authorize(String name, String idcardNum, JsonCallback<AuthorizeBean> callback) {
        post("authorize", params("author_id", idcardNum, "author_name", name), callback);
    }

    public void requestRefund(JsonCallback<RefundBean> callback) {
        post("refund", params(), callback);
    }

    public void updateUserInfo(String nickname, String sex, String birthday, UserinfoCallback callback) {
        post("changedetail", params("nickname", nickname, "sex", sex, "birthday", birthday), callback);
    }

    /**
     * The avatar is sent under the field userico; a null avatar gives a post with no file part.
     */
    public void uploadAvatar(File avatar, UserinfoCallback callback) {
        Map<String, File> files = new LinkedHashMap<>();
        files.put("userico", avatar);
        post("userico", params(), files, callback);
    }

    public void submitFeedback(String wrongId, String contact, String description, File image, String lon, String lat, JsonCallback<WronginfoBean> callback) {
        Map<String, File> files = new LinkedHashMap<>();
        files.put("image", image);
        post("wronginfo", params("wrong_id", wrongId, "contact", contact, "content", description, "lon", lon, "lat", lat), files, callback);
    }

    public void getShareInfo(JsonCallback<ShareBean> callback) {
        get("share", params(), callback);
    }

    /**
     * 用户信息：保存为当前用户并存盘，然后发出 UserInfoChangedEvent
     */
    public static class UserinfoCallback extends JsonCallback<UserinfoBean> {
        /**
         * Tells JsonCallback to parse the response body into UserinfoBean.
         */
        public UserinfoCallback() {
            super(UserinfoBean.class);
        }

        @Override
        protected void onDataSuccess(Response<UserinfoBean> response) {
            // The singleton is set before the event is posted, so subscribers such as
            // WalletActivity read the new data.
            UserinfoBean.setInstance(response.body());
            BikingDataStore.getInstance().save(response.body());
            // The event is posted only on successful data; a failed refetch leaves the cached user
            // as it was.
            EventBus.getDefault().post(new UserInfoChangedEvent());
        }
    }

    /**
     * 交易信息：保存为当前交易信息并存盘
     */
    public static class TradeinfoCallback extends JsonCallback<TradeinfoBean> {
        public TradeinfoCallback() {
            super(TradeinfoBean.class);
        }

        @Override
        protected void onDataSuccess(Response<TradeinfoBean> response) {
            // Saved like user info, but no event is posted, so open screens do not redraw trade
            // info by themselves.
            TradeinfoBean.setInstance(response.body());
            BikingDataStore.getInstance().save(response.body());
        }
    }
}
