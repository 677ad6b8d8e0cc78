package com.dorvavio.smartbike.mvp.block.login.identcode;

import com.dorvavio.smartbike.bean.normal.IdentCodeBean;

public interface IdentCodePresenter {
    void bindData(IdentCodeBean identCodeBean);

    void startCountdown();

    /**
     * The word shown in the loading dialog, "正在%s中...".
     */
    String getActionName();
}
