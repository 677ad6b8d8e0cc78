/*
 * Runs ApiServer and launches SplashActivity under Robolectric, then prints the visible text of
 * its window and of any dialog that is showing. It then advances the main looper three seconds and
 * prints which activity the splash started next.
 */
package net.dorlazo.smartbike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dorlazo.smartbike.ui.activity.SplashActivity;

import smartbike.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command for dorlazo (mvn -o test -pl dorlazo -Dtest=StartDorlazo): starts the
 * server stand-in, launches SplashActivity in Robolectric, prints what it shows and where the app
 * goes after its 3 s timer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDorlazo {

    @Test
    public void start() {
        ApiServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName() + " shows:");
        print(splash.getWindow().getDecorView());
        // getLatestDialog is null when no dialog was created and may return one already dismissed,
        // so only a showing dialog is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // Idling the main looper by three seconds runs tasks posted for that span, such as the
        // splash timer; without it no next activity would be started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started.
        System.out.println("== next: " + (next == null ? "none" : next.getComponent().getClassName()));
    }

    private static void print(View view) {
        // Hidden views and their whole subtree are skipped; non-empty TextView text is printed
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
