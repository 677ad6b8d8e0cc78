package net.dorlazo.smartbike.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.activity.MainActivity;
import net.dorlazo.smartbike.ui.activity.PhoneVerifyActivity;
import net.dorlazo.smartbike.ui.activity.SplashActivity;
import net.dorlazo.smartbike.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAndLoginTest extends AppTest {

    /** D1: the default splash, then after 3 s the login screen for a user who is not logged in. */
    @Test
    public void splashOpensLoginAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView bg = splash.findViewById(R.id.iv_splash_bg);
        assertEquals(R.drawable.bg_default_splash, shadowOf(bg.getDrawable()).getCreatedFromResId());

        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Offline: only the dialog, whose button closes the app; a logged-in user goes to the map. */
    @Test
    public void splashWarnsOfflineAndOpensMainWhenLoggedIn() {
        SPUtils.putInt(RuntimeEnvironment.getApplication(), "user_is_login", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(offline.getString(R.string.text_dialog_no_network_tips), dialog.getContentView().getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(offline).getNextStartedActivity());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(offline.isFinishing());
    }
}
