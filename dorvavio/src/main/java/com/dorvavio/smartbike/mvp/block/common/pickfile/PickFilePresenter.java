/*
 * List holder for picked files; it adds a redraw call to RefreshView.
 */
package com.dorvavio.smartbike.mvp.block.common.pickfile;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;

public interface PickFilePresenter extends RefreshView {
    void notifyDataChanged();
}
