/*
 * Checks InviteActivity's share button against what the server returns for the logged-in user. The
 * first test keeps tapping until Android's chooser starts and reads the invite text out of the
 * ACTION_SEND intent it wraps. The second spoils the token so the server refuses, then expects a
 * wait toast and no started activity. Each test builds its activity into the shared controller,
 * which tearDown destroys.
 */
package com.dorvavio.smartbike.mvp.block.invite;

import android.content.Intent;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    /**
     * Set by each test so tearDown can destroy the activity that test built.
     */
    private ActivityController<InviteActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** The share info comes from the server and the share button hands it to the share panel. */
    @Test
    public void shareHandsTheServersInviteToTheSharePanel() throws Exception {
        long inviteCode = Session.login("13800000014", true, true, 10).getData().getInvite_code();
        controller = Robolectric.buildActivity(InviteActivity.class).setup();
        final InviteActivity activity = controller.get();

        // Carries the chooser intent out of the polling lambda, which can only capture effectively
        // final locals.
        final AtomicReference<Intent> chooser = new AtomicReference<>();
        // The click is repeated inside the poll because the share info arrives asynchronously;
        // taps before it arrives start nothing, and the poll tries again.
        Await.until("the share panel", () -> {
            activity.findViewById(R.id.btn_share).performClick();
            chooser.set(shadowOf(activity).getNextStartedActivity());
            return chooser.get() != null;
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser.get().getAction());
        // The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT; its text must carry
        // 邀请码 followed by the invite code from the login.
        Intent send = chooser.get().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("邀请码" + inviteCode));
    }

    /** With no share info (the server refused it), sharing only asks the user to wait. */
    @Test
    public void withoutShareInfoSharingAsksToWait() throws Exception {
        Session.login("13800000114", true, true, 10);
        // A token the server does not accept makes it refuse the share info, so the activity never
        // gets any.
        UserinfoBean.getInstance().getData().setToken("expired");
        controller = Robolectric.buildActivity(InviteActivity.class).setup();
        // Waiting for the refusal toast first makes sure the request has failed before share is
        // tapped.
        Await.until("the refusal toast", () -> ShadowToast.getTextOfLatestToast() != null);

        controller.get().findViewById(R.id.btn_share).performClick();
        // Runs the work posted by the click so the toast is recorded before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请稍后，正在创建分享信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
