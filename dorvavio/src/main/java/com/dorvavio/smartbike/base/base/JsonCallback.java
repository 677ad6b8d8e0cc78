/*
 * OkGo callback that parses the raw body with Gson into the class given to the constructor, then
 * routes the result by CommonBean.isErro.
 */
package com.dorvavio.smartbike.base.base;

import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.bean.httpbean.CommonBean;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

/**
 * 把服务器的 JSON 解析成给定的类。错误应答（isErro）只以 msg 提示，
 * 其余交给 onDataSuccess。
 */
public class JsonCallback<T extends CommonBean> extends AbsCallback<T> {
    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The body string is read once here, and a new Gson is built for every response.
        return new Gson().fromJson(response.body().string(), clazz);
    }

    @Override
    public void onSuccess(Response<T> response) {
        // Example: status 0 makes isErro true, so the server's msg is shown as a toast and
        // onDataSuccess is skipped; status 1 goes to onDataSuccess.
        if (response.body().isErro()) {
            ToastUtil.show(App.getInstance(), response.body().getMsg());
        } else {
            onDataSuccess(response);
        }
    }

    protected void onDataSuccess(Response<T> response) {
    }
}
