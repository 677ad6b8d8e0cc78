package com.dorvavio.smartbike.eventbus;

/**
 * 微信支付结果：code 0 成功，-1 失败，-2 用户取消
 */
public class WxPayEvent {
    private int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
