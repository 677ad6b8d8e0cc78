/*
 * Robolectric tests of the feedback and invite screens, each run after logIn. Feedback needs a tag
 * and a bike number, a picked photo disables the picker, and a send retried after a server failure
 * must still carry exactly one picture. The invite tests check the link chooser text, the dialog
 * the second share shows and the details page.
 */
package net.dorlazo.smartbike.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.activity.FeedBackActivity;
import net.dorlazo.smartbike.ui.activity.InviteActivity;
import net.dorlazo.smartbike.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import smartbike.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndInviteTest extends AppTest {

    /** Tags, a picture, the bike number and remarks are sent; the screen thanks and closes. */
    @Test
    public void feedbackIsSent() throws Exception {
        // Deposit paid, identity checked, zero balance.
        logIn(true, true, 0);
        FeedBackActivity feedback = open();
        // Selects two tags; tap waits until each row is laid out.
        tap(feedback.findViewById(R.id.rv_feedback_tags), 0);
        tap(feedback.findViewById(R.id.rv_feedback_tags), 2);
        feedback.findViewById(R.id.rl_pick_images).performClick();
        // The picker Intent that the click started is answered with a 640×480 JPEG.
        pickPhoto(feedback, shadowOf(feedback).getNextStartedActivity(), 640, 480);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_feed_picked_image).getVisibility());
        // After one picture the preview shows and the picker stops taking clicks.
        assertFalse(feedback.findViewById(R.id.rl_pick_images).isClickable());

        ((EditText) feedback.findViewById(R.id.et_feedback_bike_number)).setText("200000001");
        ((EditText) feedback.findViewById(R.id.et_feedback_bike_remarks)).setText("车铃不响");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // The reply arrives on RxJava io threads, so the toast is awaited instead of asserted at
        // once.
        waitForToast("反馈成功!");
        assertTrue(feedback.isFinishing());
    }

    /** The gallery's picture goes with the feedback, once, also when it is sent again after a failed send. */
    @Test
    public void feedbackSentAgainAfterAFailureCarriesThePictureOnce() throws Exception {
        logIn(true, true, 0);
        FeedBackActivity feedback = open();
        tap(feedback.findViewById(R.id.rv_feedback_tags), 1);
        feedback.findViewById(R.id.rl_pick_images).performClick();
        pickPhoto(feedback, shadowOf(feedback).getNextStartedActivity(), 640, 480);
        // Waits until the image compression callback logs, so the picture is ready before the
        // first submit.
        waitFor(() -> !ShadowLog.getLogsForTag("OnCompressListener").isEmpty());
        ((EditText) feedback.findViewById(R.id.et_feedback_bike_number)).setText("200000001");

        // Makes the first submit fail with the failure toast; the second submit then succeeds.
        ApiServer.failNext("wronginfo");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        waitForToast("反馈失败,请重试");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        waitForToast("反馈成功!");
        // One image on the last report shows the retry did not add the picture a second time.
        assertEquals(1, ApiServer.lastReportImages());
    }

    /** Nothing filled, no bike number, no tag: each has its toast and nothing is sent. */
    @Test
    public void incompleteFeedbackIsRefused() {
        logIn(true, true, 0);
        FeedBackActivity feedback = open();
        // Kept so the end can show that no new dialog opened, meaning nothing was sent.
        Dialog before = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // Checked at once without waiting, because the validation toast comes synchronously on the
        // click.
        assertEquals("请完善反馈信息后提交", ShadowToast.getTextOfLatestToast());
        tap(feedback.findViewById(R.id.rv_feedback_tags), 1);
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals("请填写车牌号码(必填)", ShadowToast.getTextOfLatestToast());
        // Tapping tag 1 a second time deselects it, so the next submit has a bike number but no
        // tag.
        tap(feedback.findViewById(R.id.rv_feedback_tags), 1);
        ((EditText) feedback.findViewById(R.id.et_feedback_bike_number)).setText("200000001");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals("请选择反馈信息(必选)", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** The link goes to the share chooser, WeChat gets its share, the details page opens. */
    @Test
    public void inviteSharesLinkAndWeChat() {
        logIn(true, true, 0);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.ll_share_with_link).performClick();
        Intent chooser = nextStarted(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text must hold the invite URL with a numeric ID and a non-empty ownerid.
        assertTrue(text, text.matches("邀请你加入 dorlazo : http://127\\.0\\.0\\.1:18080/invite/\\d+\\?ownerid=.+"));

        invite.findViewById(R.id.ll_share_to_wechat_friend).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows on the tap and then closes on its own; this share starts no activity.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(invite).getNextStartedActivity());

        invite.findViewById(R.id.tv_invite_detail).performClick();
        Intent details = shadowOf(invite).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("活动说明", details.getStringExtra("tool_bar_title"));
    }

    private static FeedBackActivity open() {
        // Latitude and longitude are passed as String extras.
        Intent start = new Intent().putExtra("latitude", "30.2705").putExtra("longitude", "120.152");
        return Robolectric.buildActivity(FeedBackActivity.class, start).setup().get();
    }
}
