package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of recharge: the payment channel and the bill to hand to it.
 */
public class RechargeBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private RechargeData data;

    public RechargeData getRechargeData() {
        return data;
    }

    public class RechargeData {
        /*支付渠道: alipay 或 wxpay*/
        @SerializedName("paysrc")
        @Expose
        private String paySrc;
        /*支付参数*/
        @SerializedName("param")
        @Expose
        private CommonPayBillParamsBean rechargeParam;

        public String getPaySrc() {
            return paySrc;
        }

        public CommonPayBillParamsBean getRechargeParam() {
            return rechargeParam;
        }
    }
}
