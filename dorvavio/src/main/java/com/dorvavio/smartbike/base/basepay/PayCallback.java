package com.dorvavio.smartbike.base.basepay;

/**
 * 支付页面的回调接口
 */
public interface PayCallback {
}
