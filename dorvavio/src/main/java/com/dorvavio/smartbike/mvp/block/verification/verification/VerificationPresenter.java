package com.dorvavio.smartbike.mvp.block.verification.verification;

/**
 * VerificationActivity's screen: the step bar, the title and the step's page.
 */
public interface VerificationPresenter {
    void setStepTitles(String[] titles);

    void setTitle(String title);

    /**
     * Shows the fragment of that class name; null shows none.
     */
    void setContent(String fragmentClassName);

    /**
     * @param step 1-based
     */
    void setCurrentStep(int step);

    /**
     * The user's stage: 0 phone, 5 deposit, 4 ID, 2 passed.
     */
    int getCheckedType();
}
