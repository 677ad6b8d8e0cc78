package com.dorvavio.smartbike.mvp.block.verification.verificateidcard;

/**
 * The ID step's page: name and ID number.
 */
public interface VerificateIDcardPresenter {
}
