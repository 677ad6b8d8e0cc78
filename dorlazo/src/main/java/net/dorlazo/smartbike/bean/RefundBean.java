/*
 * The "data" object carries a single state flag as text.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of refund, the deposit refund.
 */
public class RefundBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private Refund data;

    public Refund getRefund() {
        return data;
    }

    public class Refund {
        /*退款状态, 1为成功*/
        @SerializedName("state")
        @Expose
        private String state;

        /**
         * "1" means the refund succeeded; this is null when "state" is absent.
         */
        public String getState() {
            return state;
        }
    }
}
