/*
 * Copies the resultStatus and result entries from the payment result map; a null map leaves both
 * fields null.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果
 */
public class PayParamBean {
    private String resultStatus;
    private String result;

    public PayParamBean(Map<String, String> rawResult) {
        if (rawResult == null)
            return;
        resultStatus = rawResult.get("resultStatus");
        // A missing key also gives null, since Map.get returns null for absent keys.
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
