/*
 * Screen side of a refreshable list: it takes its adapter and ends the refresh or load-more
 * indicators.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import android.support.v7.widget.RecyclerView;

/**
 * 刷新加载列表的界面接口
 */
public interface RefreshView {
    void setAdapter(RecyclerView.Adapter adapter);

    void finishRefresh();

    void finishLoadMore();
}
