/*
 * A payment result as a plain event object; the code and the success flag are stored separately,
 * and neither is derived from the other.
 */
package com.dorvavio.smartbike.eventbus;

/**
 * 微信支付结果：code 0 成功，-1 失败，-2 用户取消；success 是结果自带的成功标志
 */
public class WxPayEvent {
    private int code;
    private boolean success;

    public WxPayEvent(int code, boolean success) {
        this.code = code;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
