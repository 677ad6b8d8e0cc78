/*
 * Lets the problem list's holder supply a fixed set of choices and redraw the list after data
 * changes.
 */
package com.dorvavio.smartbike.mvp.block.feedback.problem;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;
import com.dorvavio.smartbike.bean.behavior.NumberTitleBehavior;

import java.util.Collection;

public interface ProblemPresenter extends RefreshView {
    Collection<NumberTitleBehavior> getProblemList();

    void refreshList();
}
