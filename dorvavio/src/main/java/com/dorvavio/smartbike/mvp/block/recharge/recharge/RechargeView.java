package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import com.dorvavio.smartbike.base.basepay.PayCallback;

/**
 * What the recharge holder asks of RechargeActivity.
 */
public interface RechargeView extends PayCallback {
    void submitRecharge(String payType);
}
