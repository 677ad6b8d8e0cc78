// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). There is no Alipay here, so every
// payment answers unpaid: resultStatus "6001" (the user left the payment), as Alipay reports it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string (key=value pairs joined by '&', biz_content a JSON object). The apps
     * call it off the main thread, as Alipay requires.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
