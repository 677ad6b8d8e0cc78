package com.dorvavio.smartbike.mvp.block.login.identcode;

public interface IdentCodeView {
    /**
     * Sends the SMS code again.
     */
    void sendVerifyCode();

    void login(String phone, String verifyCode, String imgCode);
}
