package com.dorvavio.smartbike.mvp.block.main.hint;

import com.dorvavio.smartbike.bean.instance.UserinfoBean;

public interface HintPresenter {
    /**
     * Draws attention to the hint, as when a logged-out user taps scan.
     */
    void showHint();

    /**
     * @param userinfo null when logged out
     */
    void updateUserinfo(UserinfoBean userinfo);
}
