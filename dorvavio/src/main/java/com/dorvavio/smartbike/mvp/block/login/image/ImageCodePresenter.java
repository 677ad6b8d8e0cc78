/*
 * Widget side of the login step that asks for the phone and image code.
 */
package com.dorvavio.smartbike.mvp.block.login.image;

import com.dorvavio.smartbike.bean.httpbean.ValidateBean;

public interface ImageCodePresenter {
    /**
     * Shows the captcha image.
     */
    void bindData(ValidateBean validateBean);
}
