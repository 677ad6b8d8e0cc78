/*
 * Gets pull-to-refresh from the problem list's holder through RefreshCallback.
 */
package com.dorvavio.smartbike.mvp.block.feedback.problem;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

public interface ProblemView extends RefreshCallback {
}
