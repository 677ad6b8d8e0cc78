package net.dorlazo.smartbike.bean;

/**
 * Answer of recharge: the same shape as the deposit answer, the payment channel and the bill to hand
 * to it.
 */
public class RechargeBean extends DepositRequestBean {

    public DepositRequest getRechargeData() {
        return getDepositRequest();
    }
}
