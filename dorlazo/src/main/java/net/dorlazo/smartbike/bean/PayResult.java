package net.dorlazo.smartbike.bean;

import java.util.Map;

/**
 * Alipay's answer to payV2: "resultStatus" is 9000 when paid, 6001 when cancelled, 4000 when failed.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
