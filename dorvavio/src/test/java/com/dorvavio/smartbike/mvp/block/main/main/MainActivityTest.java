/*
 * Builds MainActivity against ApiServer in several states: a logged-in free user, a cleared user,
 * and a published release reached over wifi. Tests move the session with Session.login and
 * Session.locate and wait on the map or on toasts through Await, because markers, replies and
 * downloads arrive asynchronously. startOnWifiAfterRelease publishes a release, loads trade info
 * and sets a wifi connection before the activity starts, so the update check runs as the screen is
 * created. pressBack sends a full key press to exercise the two-press exit.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import smartbike.server.ApiServer;

/** The main screen by login and ride state, with the hint card, the nearby bikes and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void aFreeUserSeesTheirLineTheHintAndNearbyBikesAndLeavesWithTwoBacks() {
        Session.login("13800000002", true, true, 20);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.answers();
        // The location fix comes after the first replies; the nearby-bike markers follow from it
        // and so are polled for.
        Session.locate(30.2700, 120.1500);
        Await.until("bike markers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((MapView) main.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size() > 0;
            }
        });

        assertTrue(((TextView) main.findViewById(R.id.tv_userinfo)).getText().toString().startsWith("13800000002"));
        assertEquals("扫码即可用车", ((TextView) main.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_scan).getVisibility());
        // No fragment in fl_biking means no ride card is shown for a user who is not riding.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fl_biking));

        // The first press only warns and keeps the activity; the second, sent straight after,
        // finishes it.
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedOutScanHighlightsTheLoginHintInsteadOfScanning() {
        // Trade info loaded, nobody logged in.
        Session.login("13800000003", false, false, 0);
        // Clearing the in-memory user after the login leaves the trade info loaded but nobody
        // logged in.
        UserinfoBean.setInstance(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.answers();
        TextView hint = main.findViewById(R.id.tv_text);
        assertEquals("请先登录，登录后即可扫码用车", hint.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_userinfo).getVisibility());

        main.findViewById(R.id.btn_scan).performClick();
        Await.answers();
        // Instead of opening the scanner, the tap recolours the login hint in the alert colour and
        // starts nothing.
        assertEquals(ContextCompat.getColor(main, R.color.ride_hint_alert), hint.getCurrentTextColor());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anUpdateNotSignedLikeThisAppIsDownloadedButNotInstalled() throws Exception {
        MainActivity main = startOnWifiAfterRelease("9.9");
        // The published file holds plain text, so it downloads but fails the signature check, and
        // no installer is started.
        Await.until("the signature check", () -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aReleaseOfTheInstalledVersionIsNotDownloaded() throws Exception {
        startOnWifiAfterRelease("1.0");
        Await.answers();
        // A release with the installed version number is skipped, so its file never appears under
        // download in external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download/release_1.0.apk").exists());
    }

    /** The server publishes this version, and the main screen starts on wifi, where an update downloads unasked. */
    private static MainActivity startOnWifiAfterRelease(String version) throws Exception {
        Session.login("13800000004", true, true, 20);
        File apk = File.createTempFile("release", ".apk");
        Files.write(apk.toPath(), "not an apk".getBytes());
        ApiServer.publishRelease(version, apk);
        // Trade info is fetched and awaited before the activity exists, so the release published
        // above is already loaded when the main screen is created.
        ApiClient.getInstance().getTradeInfo(new ApiClient.TradeinfoCallback());
        Await.answers();
        // Wifi must be the active network before the activity is built, since the update downloads
        // unasked only on wifi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Both ACTION_DOWN and ACTION_UP are sent, the full key press that Android's back handling
     * reacts to.
     */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
