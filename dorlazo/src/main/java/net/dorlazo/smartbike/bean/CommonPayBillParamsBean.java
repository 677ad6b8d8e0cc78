package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bill parameters of a deposit or recharge order. For WeChat each field goes into the PayReq; for
 * Alipay "sign" holds the whole order string.
 */
public class CommonPayBillParamsBean {
    @SerializedName("appid")
    @Expose
    private String appId;
    @SerializedName("partnerid")
    @Expose
    private String partnerId;
    @SerializedName("prepayid")
    @Expose
    private String prepayId;
    @SerializedName("package")
    @Expose
    private String packageValue;
    @SerializedName("noncestr")
    @Expose
    private String noncestr;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("sign")
    @Expose
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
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
