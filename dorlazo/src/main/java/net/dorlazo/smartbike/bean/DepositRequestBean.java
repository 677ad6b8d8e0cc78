package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of deposit (and, through RechargeBean, of recharge): the payment channel and the bill to
 * hand to it.
 */
public class DepositRequestBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private DepositRequest data;

    public DepositRequest getDepositRequest() {
        return data;
    }

    public class DepositRequest {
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
