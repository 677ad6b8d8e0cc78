package com.dorvavio.smartbike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvavio.smartbike.mvp.block.init.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import smartbike.server.ApiServer;

/**
 * Starts dorvavio as its launcher does: the server stand-in, then InitActivity in Robolectric.
 * Prints what the splash shows, where the app goes next, and what that screen shows.
 * Run: mvn -B -q test -pl dorvavio -am -Dtest=StartDorvavio -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartDorvavio {
    @Test
    public void start() throws Exception {
        ApiServer.start();
        System.out.println("server stand-in at " + ApiServer.URL);
        final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        System.out.println("[InitActivity] shows:\n" + Screen.describe(init));

        Await.until("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return shadowOf(init).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(init).getNextStartedActivity();
        System.out.println("[InitActivity] goes to " + next.getComponent().getClassName()
                + (init.isFinishing() ? " and closes" : ""));

        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Await.answers();
        System.out.println("[" + screen.getClass().getSimpleName() + "] shows:\n" + Screen.describe(screen));
    }
}
