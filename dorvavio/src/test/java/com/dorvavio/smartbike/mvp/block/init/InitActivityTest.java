/*
 * Drives InitActivity through Robolectric from three starting states: no saved user, a saved user
 * whose stored balance differs from the server's, and requests that fail. Each test builds the
 * activity, lets the server replies arrive through Await.answers, then advances the main looper
 * 1500 ms so the delayed routing runs. The next started activity is then read off the activity's
 * shadow.
 */
package com.dorvavio.smartbike.mvp.block.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.model.data.BikingDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import smartbike.server.ApiServer;

/** The launcher restores what was saved, shows the splash, fetches trade info and routes. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    @Test
    public void firstStartOpensLoginAndATapOnTheSplashMarksThePushAd() {
        Session.fresh();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // The tap happens before the looper is advanced, while the splash is still showing.
        init.findViewById(R.id.iv_pic).performClick();
        Await.answers();
        // Advancing the clock is what lets the splash hand over; without it getNextStartedActivity
        // returns null and the assertions below fail on it.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertTrue(AppOnceSettingBean.getInstance().isClickSplash);
        assertEquals(LoginActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertTrue(init.isFinishing());
    }

    @Test
    public void aSavedUserIsRefreshedFromTheServerAndOpensMain() {
        // The stored copy gets balance 0 while the server keeps 20, so reading 20 afterwards shows
        // the user was refreshed from the server rather than only read back from storage.
        UserinfoBean saved = Session.login("13900000001", true, true, 20);
        saved.getData().setMoney(0);
        BikingDataStore.getInstance().save(saved);
        // Clearing the in-memory user makes InitActivity restore it from BikingDataStore.
        UserinfoBean.setInstance(null);

        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Answers are awaited twice here, against once for a fresh start, because this path with a
        // saved user has more server replies to settle.
        Await.answers();
        Await.answers();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertEquals(MainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        // The tolerance of 0.001 is there because the balance is a floating value; the saved 0
        // must have become the server's 20.
        assertEquals(20, UserinfoBean.getInstance().getData().getMoney(), 0.001);
    }

    /** Trade info out of reach and a saved user the server no longer knows still lead on to main. */
    @Test
    public void failedRequestsStillLeaveTheSplash() {
        BikingDataStore.getInstance().save(Session.login("13900000002", true, true, 20));
        // Resetting the server after saving leaves a stored user it no longer knows, and failNext
        // then makes the trade-info request fail as well.
        ApiServer.reset();
        ApiServer.failNext("tradeinfo");
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Await.answers();
        Await.answers();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }
}
