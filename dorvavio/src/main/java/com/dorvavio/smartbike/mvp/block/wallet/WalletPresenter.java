package com.dorvavio.smartbike.mvp.block.wallet;

import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;

/**
 * What WalletActivity shows: the user's balance and deposit, and the trade's deposit.
 */
public interface WalletPresenter {
    void showUserinfo(UserinfoBean userinfoBean);

    void showTradeinfo(TradeinfoBean tradeinfoBean);
}
