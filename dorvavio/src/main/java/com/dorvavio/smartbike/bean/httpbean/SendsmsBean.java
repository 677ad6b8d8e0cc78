/*
 * Send-SMS response: CommonBean's envelope with a data part carrying a state code and an order id.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

public class SendsmsBean extends CommonBean implements Serializable {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long state;
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public boolean isSuccess() {
            // Only a state of exactly 1 counts as success; 0, which the field holds if nothing
            // sets it, means failure.
            return state == 1;
        }
    }
}
