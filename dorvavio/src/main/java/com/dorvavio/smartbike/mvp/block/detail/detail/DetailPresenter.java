package com.dorvavio.smartbike.mvp.block.detail.detail;

import com.dorvavio.smartbike.base.baseviewpager.ViewPagerView;

/**
 * DetailActivity's screen: the tabs over the consumption and recharge pages.
 */
public interface DetailPresenter extends ViewPagerView {
}
