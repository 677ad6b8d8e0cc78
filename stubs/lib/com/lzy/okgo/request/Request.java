// Stand-in for OkGo 3's request base (com.lzy.okgo.request.Request<T, R>; the project imports it from this
// package). Holds url, headers and params; execute(callback) posts onStart to the main looper, then
// runs the call on okhttp's threads, converts the body there, and delivers onSuccess or onError and then
// onFinish on the main looper. A call cancelled through OkGo gets no more callbacks.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

/**
 * This stub offers none of the cache modes, retry count, tag or converter settings of OkGo's
 * Request; each call goes straight to the network.
 */
public abstract class Request<T, R extends Request> implements Serializable {
    protected final String url;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return self();
    }

    public R params(String key, String value) {
        if (key != null) {
            List<String> values = new ArrayList<>();
            values.add(value == null ? "" : value);
            urlParams.put(key, values);
        }
        return self();
    }

    protected Headers buildHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) builder.add(entry.getKey(), entry.getValue());
        return builder.build();
    }

    /** The okhttp request this OkGo request stands for. */
    protected abstract okhttp3.Request generateRequest();

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                final Call call;
                try {
                    call = okGo.getOkHttpClient().newCall(generateRequest());
                } catch (final RuntimeException e) {
                    callback.onError(Response.<T>error(e, null));
                    callback.onFinish();
                    return;
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (call.isCanceled()) return;
                        deliver(callback, Response.<T>error(e, call));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        int code = response.code();
                        // As in OkGo, a 404 or any 5xx code fails before the body is converted.
                        // Here the failure is a plain IOException rather than OkGo's
                        // HttpException.
                        if (code == HttpURLConnection.HTTP_NOT_FOUND || code >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            response.close();
                            deliver(callback, Response.<T>error(new IOException("network error, http code " + code), call));
                            return;
                        }
                        try {
                            T body = callback.convertResponse(response);
                            deliver(callback, Response.success(body, call));
                        } catch (Throwable t) {
                            if (call.isCanceled()) return;
                            deliver(callback, Response.<T>error(t, call));
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getRawCall() != null && response.getRawCall().isCanceled()) return;
                if (response.isSuccessful()) AbsCallback.deliverSuccess(callback, response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
