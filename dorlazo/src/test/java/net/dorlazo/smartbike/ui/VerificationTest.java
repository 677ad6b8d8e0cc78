/*
 * Walks the verification flow through its deposit, ID and finish steps, telling the current step
 * by the toolbar title. Alipay goes through ShadowPaidPayTask, registered by the @Config above.
 * Its static paid flag decides whether payV2 returns resultStatus 9000 or hands the call to the
 * real PayTask. WeChat answers are delivered by building WXPayEntryActivity with the Intent the
 * app started, plus an error-code extra. Once a screen is destroyed, the SPUtils preferences show
 * whether a late answer was still stored.
 */
package net.dorlazo.smartbike.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.mellezo.smartbike.wxapi.WXPayEntryActivity;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.activity.VerificationActivity;
import net.dorlazo.smartbike.ui.activity.WalletActivity;
import net.dorlazo.smartbike.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smartbike.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class VerificationTest extends AppTest {

    /** From the wallet without deposit; pay the deposit, verify the ID, finish. */
    @Test
    public void depositThenIdThenFinish() {
        logIn(false, false, 0);
        VerificationActivity steps = open();
        // The deposit step shows the deposit amount, 99.00元.
        assertEquals("99.00元", ((TextView) steps.findViewById(R.id.tv_deposit_veri_account)).getText().toString());

        // Set before the tap, so that payV2 returns the paid status instead of calling the real
        // PayTask.
        ShadowPaidPayTask.paid = true;
        steps.findViewById(R.id.rb_alipay).performClick();
        steps.findViewById(R.id.btn_deposit).performClick();
        waitForToast("支付成功");
        // The server side must confirm the payment for PHONE before the flow moves on.
        assertTrue(ApiServer.confirmPayment(PHONE));
        // The ID button exists only once the ID step's layout is in place, so waiting for it waits
        // for the step change.
        waitFor(() -> steps.findViewById(R.id.btn_id_verification) != null);
        assertEquals(steps.getString(R.string.text_toolbar_verify_certification), title(steps));

        ((EditText) steps.findViewById(R.id.et_register_real_name)).setText("张三");
        ((EditText) steps.findViewById(R.id.et_register_id_number)).setText("11010519491231002X");
        steps.findViewById(R.id.btn_id_verification).performClick();
        waitForToast("认证成功");
        waitFor(() -> steps.findViewById(R.id.btn_finish_verification) != null);
        assertEquals(steps.getString(R.string.text_toolbar_verify_finish), title(steps));
        steps.findViewById(R.id.btn_finish_verification).performClick();
        assertTrue(steps.isFinishing());
    }

    /** An unpaid deposit keeps the deposit step; an ID number of neither 15 nor 18 characters is not sent. */
    @Test
    public void unpaidDepositAndShortIdNumberKeepTheStep() {
        logIn(false, false, 0);
        VerificationActivity steps = open();
        steps.findViewById(R.id.rb_alipay).performClick();
        // With paid not set, payV2 reaches the real PayTask, the cancel toast shows, and the title
        // stays on the deposit step.
        steps.findViewById(R.id.btn_deposit).performClick();
        waitForToast("用户取消支付");
        assertEquals(steps.getString(R.string.text_toolbar_verify_deposit), title(steps));

        // After logIn(true, ...) a freshly built screen opens directly at the ID step, without the
        // wallet path.
        logIn(true, false, 0);
        VerificationActivity idStep = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        assertEquals(steps.getString(R.string.text_toolbar_verify_certification), title(idStep));
        ((EditText) idStep.findViewById(R.id.et_register_real_name)).setText("张三");
        ((EditText) idStep.findViewById(R.id.et_register_id_number)).setText("11010519491231002");
        // The 17-character number is neither 15 nor 18 long, so the length toast shows and the
        // step stays.
        idStep.findViewById(R.id.btn_id_verification).performClick();
        assertEquals("身份证号码长度有误", ShadowToast.getTextOfLatestToast());
    }

    /** A deposit paid by WeChat counts as paid, as one paid by Alipay: verification opens at the ID step afterwards. */
    @Test
    public void depositPaidByWeChatCountsAsPaid() {
        logIn(false, false, 0);
        VerificationActivity steps = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        steps.findViewById(R.id.rb_wechat_pay).performClick();
        steps.findViewById(R.id.btn_deposit).performClick();
        // Paying with WeChat starts an Intent toward WeChat's pay entry; nextStarted returns it
        // from the application.
        Intent answer = nextStarted(steps.getApplication());
        answer.putExtra("_wxapi_baseresp_errcode", 0);  // WeChat's answer to a paid order
        // Building WXPayEntryActivity with that Intent delivers the paid answer at once, so the
        // toast and the step change can be checked right after.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(steps.getString(R.string.text_toolbar_verify_certification), title(steps));

        // A screen built afresh also opens at the ID step, so the WeChat payment was kept beyond
        // the first screen.
        VerificationActivity again = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        assertEquals(steps.getString(R.string.text_toolbar_verify_certification), title(again));
    }

    /** Answers that come after the user left the screen are kept: the deposit Alipay paid, the ID the server checked. */
    @Test
    public void answersThatComeAfterTheUserLeftAreKept() {
        logIn(false, false, 0);
        ActivityController<VerificationActivity> deposit = Robolectric.buildActivity(VerificationActivity.class).setup();
        ShadowPaidPayTask.paid = true;
        deposit.get().findViewById(R.id.rb_alipay).performClick();
        deposit.get().findViewById(R.id.btn_deposit).performClick();
        deposit.pause().stop().destroy();  // while the user pays in Alipay, the system closes the screen
        waitForToast("支付成功");
        // Although the answer arrived after destroy, the stored user_deposit equals
        // deposit_account, so the payment was recorded.
        assertEquals(SPUtils.getString(deposit.get(), "deposit_account"), SPUtils.getString(deposit.get(), "user_deposit"));

        logIn(true, false, 0);
        ActivityController<VerificationActivity> id = Robolectric.buildActivity(VerificationActivity.class).setup();
        ((EditText) id.get().findViewById(R.id.et_register_real_name)).setText("张三");
        ((EditText) id.get().findViewById(R.id.et_register_id_number)).setText("11010519491231002X");
        id.get().findViewById(R.id.btn_id_verification).performClick();
        // Cancels the dialog shown while the ID is checked, presses back and destroys the screen,
        // all before the server's answer is handled; the answer still sets user_is_cert to "1".
        ShadowDialog.getLatestDialog().cancel();
        id.get().onBackPressed();
        id.pause().stop().destroy();
        waitForToast("认证成功");
        assertEquals("1", SPUtils.getString(id.get(), "user_is_cert"));
    }

    /** The wallet's deposit line of a user without deposit offers verification, as users reach it. */
    private static VerificationActivity open() {
        // Waits for the wallet to load the unpaid deposit text, taps it and confirms with
        // positive().
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView deposit = wallet.findViewById(R.id.tv_deposit);
        waitFor(() -> "未缴押金".equals(deposit.getText().toString()));
        deposit.performClick();
        positive();
        // The Intent the wallet started is passed on, so the verification screen gets the same
        // extras it would get in use.
        Intent start = shadowOf(wallet).getNextStartedActivity();
        VerificationActivity steps = Robolectric.buildActivity(VerificationActivity.class, start).setup().get();
        assertEquals(steps.getString(R.string.text_toolbar_verify_deposit), title(steps));
        return steps;
    }

    private static String title(VerificationActivity steps) {
        return ((Toolbar) steps.findViewById(R.id.toolbar_verification)).getTitle().toString();
    }
}
