package com.dorvavio.smartbike.mvp.block.detail.rechargehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;

/**
 * The refreshable, paged list of recharges.
 */
public interface RechargeHistoryPresenter extends RefreshView {
}
