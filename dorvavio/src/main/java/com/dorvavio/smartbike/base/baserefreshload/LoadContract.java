/*
 * Holds the callback one list load reports through, in order: start, a page of data, then
 * completion.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import java.util.List;

public interface LoadContract {
    /**
     * 一次加载的过程：开始、拿到一页数据、结束
     */
    interface LoadCallback {
        void onStart();

        void onDataLoaded(List list);

        void onComplete();
    }
}
