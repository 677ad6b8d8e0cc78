// Stand-in for OkGo 3's callback base (com.lzy.okgo.callback.AbsCallback<T>). convertResponse runs on
// okhttp's thread; onStart, onSuccess, onError, onFinish and downloadProgress run on the main looper.
// onSuccess is protected here (it is public in OkGo) because the project's callbacks override it as
// protected.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

public abstract class AbsCallback<T> {

    /** Turns the raw response into the body handed to onSuccess; called on okhttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart(Request<T, ? extends Request> request) {
    }

    protected void onSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) e.printStackTrace();
    }

    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Lets the request (another package) reach the protected onSuccess. */
    public static <T> void deliverSuccess(AbsCallback<T> callback, Response<T> response) {
        callback.onSuccess(response);
    }
}
