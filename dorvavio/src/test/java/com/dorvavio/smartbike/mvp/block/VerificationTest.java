/*
 * Walks the verification activity through its steps, each a fragment in fl_content with its own
 * toolbar title and a count of selected step indicators: deposit with 2, ID card with 3, passed
 * with 4. Logging in with both flags false opens the deposit step, and with true then false the ID
 * step. The deposit is paid through ShadowPaidPayTask, reset after each test; the ID step submits
 * a name and number that the server accepts or refuses.
 */
package com.dorvavio.smartbike.mvp.block;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.ShadowPaidPayTask;
import com.dorvavio.smartbike.mvp.block.verification.finishverification.FinishVerificationFragment;
import com.dorvavio.smartbike.mvp.block.verification.verificatedeposit.VerificateDepositFragment;
import com.dorvavio.smartbike.mvp.block.verification.verificateidcard.VerificateIDcardFragment;
import com.dorvavio.smartbike.mvp.block.verification.verification.VerificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class VerificationTest {

    @After
    public void unpaid() {
        ShadowPaidPayTask.paid = false;
    }

    /** The step's title, page and the number of steps reached. */
    private static void assertStep(VerificationActivity activity, String title, Class<?> page, int reached) {
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(page, activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass());
        ViewGroup steps = activity.findViewById(R.id.step_view);
        // Counts selected indicators anywhere in step_view; it checks how many are selected, not
        // which ones.
        int selected = 0;
        for (int i = 0; i < steps.getChildCount(); i++) {
            selected += steps.getChildAt(i).isSelected() ? 1 : 0;
        }
        assertEquals(reached, selected);
    }

    /**
     * The fields exist only while VerificateIDcardFragment is shown; on any other step
     * findViewById gives null and setText throws.
     */
    private static void submitIdentity(final VerificationActivity activity, String idcard) {
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_idcard)).setText(idcard);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    /** The deposit step, paid; the ID step, checked; the passed page. */
    @Test
    public void walksThroughTheSteps() {
        Session.login("13800000001", false, false, 0);
        final VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        assertStep(activity, "押金验证", VerificateDepositFragment.class, 2);

        // Set before the click, so the pay call gets the shadow's resultStatus 9000 answer instead
        // of the real one.
        ShadowPaidPayTask.paid = true;
        activity.findViewById(R.id.btn_pay).performClick();
        Await.confirmPaymentWhenOrdered();
        // et_name belongs only to the ID form, so its appearance marks the switch to that step.
        Await.until("the ID step", () -> activity.findViewById(R.id.et_name) != null);
        assertStep(activity, "身份验证", VerificateIDcardFragment.class, 3);

        submitIdentity(activity, "110101199003077777");
        // The form's field vanishing marks the move to the passed page; the toast is read only
        // after that.
        Await.until("the passed page", () -> activity.findViewById(R.id.et_name) == null);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertStep(activity, "验证通过", FinishVerificationFragment.class, 4);
    }

    /** An unpaid deposit (the stand-in's answer) keeps the deposit step. */
    @Test
    public void unpaidDepositStaysOnTheDepositStep() {
        Session.login("13800000001", false, false, 0);
        VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        // paid is still false here, so the real payV2 answers.
        activity.findViewById(R.id.btn_pay).performClick();
        Await.until("the cancel toast", () -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertStep(activity, "押金验证", VerificateDepositFragment.class, 2);
    }

    /** An ID number the server refuses keeps the ID step. */
    @Test
    public void refusedIdentityStaysOnTheIdStep() {
        Session.login("13800000001", true, false, 0);
        final VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        // Runs pending main-thread work from setup so the ID form is in place before its fields
        // are looked up.
        ShadowLooper.idleMainLooper();
        // A ten-digit number, against the eighteen digits accepted above; the test expects the
        // server to refuse it.
        submitIdentity(activity, "1101011990");
        Await.until("the refusal toast", () -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertStep(activity, "身份验证", VerificateIDcardFragment.class, 3);
    }
}
