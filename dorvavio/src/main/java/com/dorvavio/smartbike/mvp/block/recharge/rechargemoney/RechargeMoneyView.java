package com.dorvavio.smartbike.mvp.block.recharge.rechargemoney;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

/**
 * RechargeMoneyFragment as its holder calls it.
 */
public interface RechargeMoneyView extends RefreshCallback {
}
