/*
 * Reuses the consume history's widget holder as is for recharge history; the only addition is the
 * RechargeHistoryPresenter type, so the recharge screen can hold it.
 */
package com.dorvavio.smartbike.mvp.block.detail.rechargehistory;

import android.content.Context;
import android.view.View;

import com.dorvavio.smartbike.mvp.block.detail.consumehistory.ConsumeHistoryPresenterImpl;

/**
 * Holds fragment_twirv as the consume history's holder does.
 */
public class RechargeHistoryPresenterImpl extends ConsumeHistoryPresenterImpl implements RechargeHistoryPresenter {

    public RechargeHistoryPresenterImpl(Context context, RechargeHistoryView view, View root) {
        super(context, view, root);
    }
}
