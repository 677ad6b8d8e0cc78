package com.dorvavio.smartbike.mvp.block.verification.finishverification;

/**
 * The passed page shows a fixed text.
 */
public interface FinishVerificationPresenter {
}
