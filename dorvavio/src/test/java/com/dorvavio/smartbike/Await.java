package com.dorvavio.smartbike;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import smartbike.server.ApiServer;

/** Runs the main looper while the app waits for the server stand-in. */
public final class Await {
    private Await() {
    }

    /** Runs the main looper until the condition holds; its clock goes on 20 ms a step, so layout frames run. */
    public static void until(String what, Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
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

    /**
     * The pay service confirms the user's order to the server as soon as the server has made it,
     * while the app runs one main-looper task at a time (so it cannot ask for the user before).
     */
    public static void confirmPaymentWhenOrdered() {
        String phone = UserinfoBean.getInstance().getData().getUser_phone();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        try {
            for (int i = 0; i < 500; i++) {
                if (ApiServer.confirmPayment(phone)) return;
                if (!main.isIdle()) main.runOneTask();
                else Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no order");
    }
}
