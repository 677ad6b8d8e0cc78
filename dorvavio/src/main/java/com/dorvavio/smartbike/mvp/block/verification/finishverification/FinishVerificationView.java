package com.dorvavio.smartbike.mvp.block.verification.finishverification;

/**
 * FinishVerificationFragment is asked for nothing.
 */
public interface FinishVerificationView {
}
