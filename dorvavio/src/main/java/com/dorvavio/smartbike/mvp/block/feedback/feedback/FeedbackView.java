/*
 * The submit action that FeedbackActivity implements for the button's listener.
 */
package com.dorvavio.smartbike.mvp.block.feedback.feedback;

public interface FeedbackView {
    void submitFeedback(String description, String contact);
}
