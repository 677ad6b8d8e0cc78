package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import com.dorvavio.smartbike.base.basepay.PayView;

/**
 * RechargeActivity's screen: the amounts and the pay channel.
 */
public interface RechargePresenter extends PayView {
}
