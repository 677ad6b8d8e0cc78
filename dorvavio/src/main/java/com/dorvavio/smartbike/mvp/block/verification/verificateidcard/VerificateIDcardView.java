package com.dorvavio.smartbike.mvp.block.verification.verificateidcard;

/**
 * What the ID holder asks of VerificateIDcardFragment.
 */
public interface VerificateIDcardView {
    void verifyIdentity(String name, String idcardNum);
}
