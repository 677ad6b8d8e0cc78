// Stand-in for OkGo 3's com.lzy.okgo.model.Response<T>: the converted body of a call, or the failure.
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * Unlike OkGo's Response, this stub keeps only the body, the failure and the raw call: there is no
 * okhttp response, headers or cache flag.
 */
public final class Response<T> {
    private T body;
    private Throwable throwable;
    private Call rawCall;

    public static <T> Response<T> success(T body, Call rawCall) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawCall = rawCall;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, Call rawCall) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawCall = rawCall;
        return response;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public Call getRawCall() {
        return rawCall;
    }
}
