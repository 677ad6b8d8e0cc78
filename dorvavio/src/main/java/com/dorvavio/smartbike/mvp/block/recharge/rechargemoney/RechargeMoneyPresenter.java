package com.dorvavio.smartbike.mvp.block.recharge.rechargemoney;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean;

import java.util.List;

/**
 * The list of recharge amounts.
 */
public interface RechargeMoneyPresenter extends RefreshView {
    /**
     * The amounts offered when the server sends none.
     */
    List<RechargeInfoBean.ListBean> getDefaultItems();
}
