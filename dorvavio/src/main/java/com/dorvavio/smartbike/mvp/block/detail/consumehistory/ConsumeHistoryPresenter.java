package com.dorvavio.smartbike.mvp.block.detail.consumehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;

/**
 * The refreshable, paged list of rides and their costs.
 */
public interface ConsumeHistoryPresenter extends RefreshView {
}
