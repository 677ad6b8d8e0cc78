/*
 * Drives the splash and phone-login screens under Robolectric, advancing the main looper's clock
 * by hand so that timed navigation can be checked just before and just after its deadline. The
 * login tests type a number, ask for a code, then read the code the server side issued through
 * ApiServer.smsCode and submit it. Each test then checks the toasts, the next started activity and
 * the values left in SPUtils preferences. The splash tests that need a logged-in user call the
 * base class's logIn before building the screen.
 */
package net.dorlazo.smartbike.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import smartbike.server.ApiServer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAndLoginTest extends AppTest {

    /** The default splash, then after 3 s the login screen for a user who is not logged in. */
    @Test
    public void splashOpensLoginAfterThreeSeconds() {
        // setup() takes the activity through create, start and resume, so the background is
        // already set when it is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView bg = splash.findViewById(R.id.iv_splash_bg);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the default
        // image is checked by resource id and not by pixels.
        assertEquals(R.drawable.bg_default_splash, shadowOf(bg.getDrawable()).getCreatedFromResId());

        // Idling 2900 ms and then 100 ms more brackets a 3 s delay: nothing has started at 2.9 s
        // and the login screen has started at 3.0 s, so a shorter or longer delay fails one of the
        // two checks.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getNextStartedActivity removes the Intent it returns from the shadow's queue, so a
        // second call would not return it again.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A splash left before its 3 s opens nothing afterwards. */
    @Test
    public void aSplashLeftEarlyOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The back press at 1 s and the full teardown both come before the 3 s mark; the 3 s idle
        // afterwards would run any callback still queued, and the null result shows none started a
        // screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** An SMS code for the 11-digit number (60 s countdown), log in with it, the user is kept, the map opens. */
    @Test
    public void logInWithSmsCode() {
        PhoneVerifyActivity login = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        Button getCode = login.findViewById(R.id.btn_register_get_code);
        ((EditText) login.findViewById(R.id.et_register_phone)).setText(PHONE);
        getCode.performClick();
        waitForToast("验证码已发送，请注意查收");
        // The regex accepts 60 or 59, so the check holds whether or not one countdown tick ran
        // while waiting for the toast.
        assertTrue(getCode.getText().toString().matches("(60|59)秒后可重发"));
        // Sixty seconds of looper time runs the whole countdown, after which the button is back to
        // its idle label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());

        ((EditText) login.findViewById(R.id.et_register_verification_code)).setText(ApiServer.smsCode(PHONE));
        login.findViewById(R.id.btn_register).performClick();
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A successful login stores the flag 1, the phone number and a non-empty token.
        assertEquals(1, SPUtils.getInt(login, "user_is_login"));
        assertEquals(PHONE, SPUtils.getString(login, "user_phone_number"));
        assertFalse(SPUtils.getString(login, "user_token").isEmpty());
    }

    /** The login screen, recreated (turned, or brought back by the system), shows its form once. */
    @Test
    public void aRecreatedLoginScreenShowsOneForm() {
        ActivityController<PhoneVerifyActivity> login = Robolectric.buildActivity(PhoneVerifyActivity.class).setup();
        // recreate() rebuilds the activity from saved state, and the fragment manager restores the
        // saved fragment; a size of 1 shows the screen does not add a second form on top of it.
        login.recreate();
        assertEquals(1, login.get().getSupportFragmentManager().getFragments().size());
    }

    /** A number that is no mobile number gets no code; a wrong code or an unknown invite code is refused. */
    @Test
    public void badNumberWrongCodeAndUnknownInviteAreRefused() {
        PhoneVerifyActivity login = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_register_phone);
        EditText code = login.findViewById(R.id.et_register_verification_code);
        // The number has 11 digits but is refused before any request: the toast shows, and smsCode
        // gives null because no code was issued for it.
        phone.setText("12345678901");
        login.findViewById(R.id.btn_register_get_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(ApiServer.smsCode("12345678901"));

        phone.setText(PHONE);
        login.findViewById(R.id.btn_register_get_code).performClick();
        waitForToast("验证码已发送，请注意查收");
        String sent = ApiServer.smsCode(PHONE);
        // Chooses a code that surely differs from the sent one: 000000, unless 000000 was sent,
        // then 111111.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_register).performClick();
        waitForToast("验证码错误,请重试");

        code.setText(sent);
        ((EditText) login.findViewById(R.id.et_invite_code)).setText("999");
        login.findViewById(R.id.btn_register).performClick();
        // The toasts so far are invalid number, code sent and wrong code, so the count reaching 4
        // marks a new toast even though its text matches the third; an unknown invite code is
        // refused with the same message.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("验证码错误,请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The login flag stays 0 and no screen started, so the refused attempts stored no login.
        assertEquals(0, SPUtils.getInt(login, "user_is_login"));
    }

    /** For a logged-in user: the pushed image shows, a tap on it is noted, the map opens. */
    @Test
    public void splashShowsPushedImageAndOpensMainWhenLoggedIn() {
        logIn(false, false, 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView bg = splash.findViewById(R.id.iv_splash_bg);
        // Waits until the image view holds a drawable not built from the default resource, meaning
        // the pushed image has loaded.
        waitFor(() -> bg.getDrawable() != null && shadowOf(bg.getDrawable()).getCreatedFromResId() != R.drawable.bg_default_splash);
        bg.performClick();
        // A tap on the pushed image is recorded as "1" under is_clicked_splash_image.
        assertEquals("1", SPUtils.getString(splash, "is_clicked_splash_image"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline: only the dialog, whose button closes the app. */
    @Test
    public void splashWarnsOffline() {
        // Clearing the active network before the splash is built makes its connectivity check see
        // no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(offline.getString(R.string.text_dialog_no_network_tips), dialog.getContentView().getText().toString());
        // Even after 3 s nothing starts, so offline the dialog takes the place of the timed
        // navigation.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(offline).getNextStartedActivity());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(offline.isFinishing());
    }
}
