package com.dorvavio.smartbike.mvp.block.credit.credit;

import com.dorvavio.smartbike.bean.instance.UserinfoBean;

/**
 * CreditActivity's screen: the score, and the indicators over the history.
 */
public interface CreditPresenter {
    void updateUserInfo(UserinfoBean userinfoBean);

    /**
     * The history finished a refresh.
     */
    void refresh();

    /**
     * The history finished a load-more.
     */
    void loadMore();
}
