package com.dorvavio.smartbike.mvp.block.detail.consumehistory;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

/**
 * ConsumeHistoryFragment as its holder calls it: refresh and load more.
 */
public interface ConsumeHistoryView extends RefreshCallback {
}
