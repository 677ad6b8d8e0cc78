/*
 * Read-only payment parameters: six WeChat Pay fields plus sign, each exposed by a getter.
 */
package com.dorvavio.smartbike.bean.httpbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付参数：微信支付的各项；支付宝时 sign 是完整的已签名订单串
 */
public class ParamBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so Gson maps that JSON key onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * timestamp is held as a string, so no numeric conversion happens here.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
