/*
 * Requests from the image code step: a new captcha, and an SMS code.
 */
package com.dorvavio.smartbike.mvp.block.login.image;

public interface ImageCodeView {
    void loadCaptcha();

    void sendVerifyCode(String phone, String imgCode);
}
