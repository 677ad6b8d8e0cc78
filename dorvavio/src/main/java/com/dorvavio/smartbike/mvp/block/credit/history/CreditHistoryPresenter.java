package com.dorvavio.smartbike.mvp.block.credit.history;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;

/**
 * The credit history list; CreditActivity holds its pull and paging.
 */
public interface CreditHistoryPresenter extends RefreshView {
}
