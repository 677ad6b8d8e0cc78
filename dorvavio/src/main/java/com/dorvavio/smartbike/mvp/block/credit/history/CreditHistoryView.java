package com.dorvavio.smartbike.mvp.block.credit.history;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

/**
 * CreditHistoryFragment as its holder sees it.
 */
public interface CreditHistoryView extends RefreshCallback {
}
