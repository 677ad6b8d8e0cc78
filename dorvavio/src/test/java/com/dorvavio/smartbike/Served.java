package com.dorvavio.smartbike;

import static org.junit.Assert.fail;

import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import smartbike.server.ApiServer;

/**
 * The server stand-in for the money screens' tests: a logged-in user, requests made as that user
 * elsewhere (rides, recharges), and waiting for the app's answers on the main looper.
 */
public final class Served {
    public static final String PHONE = "13800000001";

    private Served() {
    }

    /** A fresh server with this user logged in, stored as the app stores it. */
    public static UserinfoBean login(boolean depositPaid, boolean idChecked, double money) {
        ApiServer.start();
        ApiServer.reset();
        String json = ApiServer.loginUser(PHONE, depositPaid, idChecked, money);
        UserinfoBean user = new UserinfoBean();
        user.setData(new Gson().fromJson(json, UserinfoBean.DataBean.class));
        UserinfoBean.setInstance(user);
        return user;
    }

    /** A request of the logged-in user, as another device of it would make. */
    public static void call(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.URL + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("user_id", String.valueOf(UserinfoBean.getInstance().getData().getUser_id()));
            c.setRequestProperty("token", UserinfoBean.getInstance().getData().getToken());
            try (InputStream in = c.getInputStream()) {
                while (in.read() >= 0) {
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rides a mechanical-lock bike and returns it, n times. */
    public static void rides(int n) {
        for (int i = 0; i < n; i++) {
            call("ride?key_code=200000001&lat=30.27&lon=120.15");
            call("returnbike?lat=30.27&lon=120.15");
        }
    }

    /** n paid recharges of 10 by Alipay. */
    public static void recharges(int n) {
        for (int i = 0; i < n; i++) {
            call("recharge?paysrc=alipay&total_fee=10");
            ApiServer.confirmPayment(PHONE);
        }
    }

    /**
     * The pay service confirms the user's order to the server as soon as the server has made it,
     * while the app runs one main-looper task at a time (so it cannot ask for the user before).
     */
    public static void confirmPaymentWhenOrdered() {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500; i++) {
            if (ApiServer.confirmPayment(PHONE)) {
                return;
            }
            if (!main.isIdle()) {
                main.runOneTask();
            } else {
                sleep();
            }
        }
        fail("no order");
    }

    /** Runs the main looper until the condition holds (the server answers on okhttp's threads). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            // advances the looper's clock too, so layout frames run
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        fail("timed out");
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
