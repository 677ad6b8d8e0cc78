package com.dorvavio.smartbike;

import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Runs the main looper while the app waits for the server stand-in. */
public final class Await {
    private Await() {
    }

    public static void until(String what, Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Until no request is on the way and every answer has been handed to its callback. */
    public static void answers() {
        until("the server's answers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        ShadowLooper.idleMainLooper();
    }
}
