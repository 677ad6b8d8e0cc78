package com.dorvavio.smartbike.mvp.block.verification.verification;

/**
 * VerificationActivity is asked for nothing.
 */
public interface VerificationView {
}
