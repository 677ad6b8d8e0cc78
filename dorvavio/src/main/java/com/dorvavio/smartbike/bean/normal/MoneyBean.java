/*
 * Number bean whose title is a fixed prefix, ¥ and the number, so 20 makes a title ending in ¥20.
 */
package com.dorvavio.smartbike.bean.normal;

public class MoneyBean extends NumberTitleBean {

    public MoneyBean( Number number) {
        super("充值金额"+"\u00a5"+number, number);
    }
}
