package com.dorvavio.smartbike.mvp.block.credit.credit;

/**
 * What the credit holder asks of CreditActivity.
 */
public interface CreditView {
    void refreshHistory();

    void loadMoreHistory();
}
