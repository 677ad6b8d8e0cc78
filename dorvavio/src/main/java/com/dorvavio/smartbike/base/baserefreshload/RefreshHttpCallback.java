/*
 * Connects an OkGo list request to a LoadCallback. Request start maps to onStart, a successful
 * non-error page to onDataLoaded, and the end of the request to onComplete.
 */
package com.dorvavio.smartbike.base.baserefreshload;

import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.behavior.ListBehavior;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

import java.util.Collections;

/**
 * 列表请求：开始、一页数据、结束都转给 LoadContract.LoadCallback
 */
public class RefreshHttpCallback<T extends CommonBean & ListBehavior> extends JsonCallback<T> {
    private LoadContract.LoadCallback observer;

    public RefreshHttpCallback(Class<T> clazz, RefreshView view, LoadContract.LoadCallback observer) {
        super(clazz);
        this.observer = observer;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        observer.onStart();
    }

    @Override
    protected void onDataSuccess(Response<T> response) {
        // A null list becomes an empty list, so observers never receive null. Responses with
        // isErro true skip this method, yet onFinish still reports completion.
        observer.onDataLoaded(response.body().getList() != null ? response.body().getList() : Collections.emptyList());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        observer.onComplete();
    }
}
