/*
 * Reports a feedback submission outcome; success hands over the raw HTTP response body, unparsed.
 */
package net.dorlazo.smartbike.network.callBack;

import okhttp3.ResponseBody;

/**
 * FeedBack提交成功与失败的回调
 */
public interface FeedBackCallBack {

    void onFeedBackSuccess(ResponseBody responseBody);

    void onFeedBackError();

}
