package com.dorvavio.smartbike.mvp.block.verification.verificatedeposit;

import com.dorvavio.smartbike.base.basepay.PayView;

/**
 * The deposit step's page: the deposit and the pay channel.
 */
public interface VerificateDepositPresenter extends PayView {
}
