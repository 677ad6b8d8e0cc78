package com.dorvavio.smartbike.mvp.block;

import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import smartbike.server.ApiServer;

/** What the profile, feedback, about and invite tests share: a logged-in user on the server stand-in, and waiting for its replies. */
public final class ProfileScreens {
    private ProfileScreens() {
    }

    /** A fresh server stand-in with this phone's user logged in, stored in the app as the login screens leave it. */
    public static UserinfoBean login(String phone) {
        ApiServer.start();
        ApiServer.reset();
        UserinfoBean user = new Gson().fromJson("{\"status\":1,\"data\":" + ApiServer.loginUser(phone, true, true, 10) + "}",
                UserinfoBean.class);
        UserinfoBean.setInstance(user);
        return user;
    }

    /** Runs the main looper until the condition holds (replies come on okhttp's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
