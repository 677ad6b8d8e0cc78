package com.dorvavio.smartbike.base.basepay;

/**
 * 支付页面的界面接口
 */
public interface PayView {
}
