/*
 * The ride history screen as its presenter calls it: the refresh and load-more callbacks.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

public interface BikeHistoryView extends RefreshCallback {
}
