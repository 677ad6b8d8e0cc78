/*
 * The ride history list's holder; it adds nothing to RefreshView.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;

public interface BikeHistoryPresenter extends RefreshView {
}
