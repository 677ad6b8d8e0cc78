package com.dorvavio.smartbike.mvp.block.common.text;

import com.dorvavio.smartbike.bean.normal.TxtBean;

/**
 * What TxtActivity shows: a title and a text.
 */
public interface TxtPresenter {
    void setTitle(String title);

    void setTxtBean(TxtBean txtBean);
}
