/*
 * Walks UserinfoActivity through showing, editing and leaving a profile. The test first sets sex
 * and birthday on the server, then edits only the nickname through the settings list's dialog and
 * checks the other two survive. It changes the avatar through a content picker and finally logs
 * out through a confirm dialog. Each change is checked by polling UserinfoBean or a toast, because
 * the updates reach them asynchronously.
 */
package com.dorvavio.smartbike.mvp.block.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.mvp.block.userinfo.userinfo.UserinfoActivity;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserinfoActivityTest {
    /**
     * Assigned by the test and destroyed in tearDown.
     */
    private ActivityController<UserinfoActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The profile shows the user; the nickname is edited in the settings list (sex and
     * birthday are kept); a picked image becomes the avatar; logging out asks first and closes.
     */
    @Test
    public void showsEditsNicknameChangesAvatarAndLogsOut() throws Exception {
        Session.login("13800000012", true, true, 10);
        // A null nickname leaves it unchanged; sex 1 and birthday 1990-01-01 are what the nickname
        // edit later must keep.
        ApiClient.getInstance().updateUserInfo(null, "1", "1990-01-01", new ApiClient.UserinfoCallback());
        // The shared user is polled until sex reads 1, so the activity is built from the updated
        // data.
        Await.until("the sex and birthday", () -> UserinfoBean.getInstance().getData().getSex() == 1);

        controller = Robolectric.buildActivity(UserinfoActivity.class).setup();
        UserinfoActivity activity = controller.get();
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        assertEquals(UserinfoBean.getInstance().getData().getNickname(), nickname.getText().toString());
        assertEquals("13800000012", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        RecyclerView settings = activity.findViewById(R.id.fl_setting).findViewById(R.id.rv);
        // The first row of the settings list opens the nickname dialog, whose content view is the
        // EditText filled in below.
        settings.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("骑行者");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until("the update toast", () -> "用户信息已更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("骑行者", nickname.getText().toString());
        assertEquals(1, UserinfoBean.getInstance().getData().getSex());
        assertEquals("1990-01-01", UserinfoBean.getInstance().getData().getBirthday());

        activity.findViewById(R.id.iv_avatar).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Session.pickPhoto(activity, pick);
        // String.valueOf turns a missing avatar into the text null, so the poll keeps waiting
        // instead of throwing.
        Await.until("the new avatar", () -> String.valueOf(UserinfoBean.getInstance().getData().getUserico()).contains("userico_"));
        Await.answers();

        activity.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming logout clears the shared user and closes the profile.
        assertNull(UserinfoBean.getInstance());
        assertTrue(activity.isFinishing());
    }
}
