/*
 * Return-bike response: CommonBean's envelope with a data part holding a state, the order money,
 * the ride time and a money amount.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

public class ReturnbikeBean extends CommonBean implements Serializable {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long state;
        private double order_money;
        private long ride_time;
        private double money;
    }
}
