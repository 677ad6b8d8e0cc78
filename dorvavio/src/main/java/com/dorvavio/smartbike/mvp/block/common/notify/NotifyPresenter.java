package com.dorvavio.smartbike.mvp.block.common.notify;

import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;

/**
 * What NotifyActivity shows: a title, and an icon (the number) with a sum (the content).
 */
public interface NotifyPresenter {
    void setTitle(String title);

    void setBehavior(NumberContenTitleBehavior behavior);
}
