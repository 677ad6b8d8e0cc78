package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of sendsms: the id of the code sent.
 */
public class SendSMSBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private SendSMS data;

    public SendSMS getData() {
        return data;
    }

    public class SendSMS {
        /*验证码ID, 登录时回传*/
        @SerializedName("order_id")
        @Expose
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
