package com.dorvavio.smartbike.mvp.block.verification.verificatedeposit;

import com.dorvavio.smartbike.base.basepay.PayCallback;

/**
 * What the deposit holder asks of VerificateDepositFragment.
 */
public interface VerificateDepositView extends PayCallback {
    void requestDeposit(String payway);
}
