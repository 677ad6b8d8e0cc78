package com.dorvavio.smartbike.mvp.block.wallet;

/**
 * What the wallet's holder asks of WalletActivity.
 */
public interface WalletView {
    void refund();
}
