/*
 * Runs LoginActivity through its two-step login against ApiServer: a captcha loaded on start, an
 * SMS code sent to PHONE, then the login itself. sendSms and logInWithTheSentCode split that flow
 * so a test can put a wrong captcha or a wrong SMS code into either step, and both wait for server
 * replies after each click. Session.fresh() starts each flow from a clean state, and the third
 * test calls it again midway to run a second flow in the same method.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.login.identcode.IdentCodeFragment;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import smartbike.server.ApiServer;

/** Captcha, SMS code, login; then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The one phone every flow here uses; the SMS code is looked up from ApiServer by it.
     */
    private static final String PHONE = "13800000001";

    /**
     * A null captcha means the server's correct text is entered, so only callers passing their own
     * text get a wrong captcha.
     */
    private LoginActivity sendSms(String captcha) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the captcha to load on start; without it send would take the no-captcha branch
        // checked in sendWithoutACaptchaAsksToWait.
        Await.answers();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_imgcode)).setText(captcha != null ? captcha : ApiServer.captchaText("1"));
        login.findViewById(R.id.btn_send).performClick();
        Await.answers();
        return login;
    }

    /**
     * Enters the code the server sent to PHONE and logs in, awaiting two replies before the caller
     * checks where the activity went.
     */
    private static void logInWithTheSentCode(LoginActivity login) {
        ((EditText) login.findViewById(R.id.et_code)).setText(ApiServer.smsCode(PHONE));
        login.findViewById(R.id.btn_login).performClick();
        Await.answers();
        Await.answers();
    }

    @Test
    public void theCodesFromCaptchaAndSmsLogInAndOpenMain() {
        Session.fresh();
        LoginActivity login = sendSms(null);
        // After a good captcha the screen swaps to IdentCodeFragment, which names the phone the
        // code went to.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof IdentCodeFragment);
        assertEquals("验证码已发送至 " + PHONE, ((TextView) login.findViewById(R.id.tv_phone)).getText().toString());

        logInWithTheSentCode(login);

        assertEquals(PHONE, UserinfoBean.getInstance().getData().getUser_phone());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** With no captcha loaded (its request failed), send only asks the user to wait. */
    @Test
    public void sendWithoutACaptchaAsksToWait() {
        Session.fresh();
        // Failing the captcha request leaves nothing loaded, so the text typed below is never
        // checked against a captcha.
        ApiServer.failNext("validateimg");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Await.answers();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_imgcode)).setText("x");
        login.findViewById(R.id.btn_send).performClick();
        // Read straight after the click with no wait, since this refusal is shown without a server
        // reply.
        assertEquals("图片验证码未加载，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodesShowTheirToastsAndAResentCodeLogsIn() {
        Session.fresh();
        // A captcha of x is wrong, so this flow stops at the captcha toast and its activity is
        // left behind.
        sendSms("x");
        assertEquals("请检查您的二维码是否正确", ShadowToast.getTextOfLatestToast());

        // Reset before a second, correct flow in the same test.
        Session.fresh();
        LoginActivity login = sendSms(null);
        ((EditText) login.findViewById(R.id.et_code)).setText("x");
        login.findViewById(R.id.btn_login).performClick();
        Await.answers();
        assertEquals("登录失败，请检查手机号或验证码", ShadowToast.getTextOfLatestToast());

        // Resend unlocks after the 60 s countdown; the new SMS code logs in.
        assertFalse(login.findViewById(R.id.btn_resend).isEnabled());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // Resend gets a new code sent, and logInWithTheSentCode then enters the server's code for
        // PHONE.
        login.findViewById(R.id.btn_resend).performClick();
        Await.answers();
        logInWithTheSentCode(login);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
