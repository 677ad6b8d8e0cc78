package com.dorvavio.smartbike.mvp.block.detail.rechargehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

/**
 * RechargeHistoryFragment as its holder calls it: refresh and load more.
 */
public interface RechargeHistoryView extends RefreshCallback {
}
