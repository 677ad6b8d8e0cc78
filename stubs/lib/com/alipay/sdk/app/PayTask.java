// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). There is no Alipay here, so every
// payment answers unpaid: resultStatus "6001" (the user left the payment), as Alipay reports it. Only test
// code may make it answer paid, through answerPaidForTests.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTask {
    /** Tests only: when true, payV2 answers paid ("9000"). The apps never set it. */
    private static volatile boolean paidForTests;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Tests only: makes the following payments answer paid (true) or unpaid (false, the default). */
    public static void answerPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /**
     * Pays the signed order string (key=value pairs joined by '&', biz_content a JSON object). The apps
     * call it off the main thread, as Alipay requires.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        Map<String, String> order = parse(orderInfo);
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", paidResult(order));
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }

    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> map = new HashMap<>();
        if (orderInfo == null) return map;
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            map.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
        }
        return map;
    }

    /** The "result" Alipay returns for a paid order: the trade's response echoing the order. */
    private static String paidResult(Map<String, String> order) {
        try {
            JSONObject biz = order.get("biz_content") != null ? new JSONObject(order.get("biz_content")) : new JSONObject();
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("app_id", order.get("app_id"));
            response.put("out_trade_no", biz.optString("out_trade_no"));
            response.put("total_amount", biz.optString("total_amount"));
            response.put("trade_no", "STANDIN" + System.currentTimeMillis());
            JSONObject result = new JSONObject();
            result.put("alipay_trade_app_pay_response", response);
            result.put("sign_type", order.get("sign_type"));
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
