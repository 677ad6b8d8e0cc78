package com.dorvavio.smartbike.mvp.block.detail.detail;

import com.dorvavio.smartbike.base.baseviewpager.ViewPagerCallback;

/**
 * DetailActivity as its holder sees it.
 */
public interface DetailView extends ViewPagerCallback {
}
