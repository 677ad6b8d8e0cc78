/*
 * Shows one pushed item, with its title and picture, in a card.
 */
package com.dorvavio.smartbike.mvp.block.main.ad;

import com.dorvavio.smartbike.bean.httpbean.JpushBean;

public interface ADPresenter {
    void bindData(JpushBean jpushBean);
}
