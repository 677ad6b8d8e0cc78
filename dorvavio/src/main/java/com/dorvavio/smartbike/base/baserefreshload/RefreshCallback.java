/*
 * Callbacks for reloading a list and for loading its next page.
 */
package com.dorvavio.smartbike.base.baserefreshload;

/**
 * 下拉刷新、上拉加载
 */
public interface RefreshCallback {
    void onRefresh();

    void onLoadMore();
}
