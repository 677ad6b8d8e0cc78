/*
 * Robolectric tests of the logged-in user's own pages. The profile changes the nickname through an
 * input dialog and logs out to the login screen. The avatar goes through the picker and
 * CropPictureActivity and is then uploaded. The credit page, opened from the profile, pages its
 * history, and ride records show a placeholder until rides exist. Rides are made with ride, as
 * calls from outside the app, before the screen opens.
 */
package net.dorlazo.smartbike.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.activity.BikingRecordActivity;
import net.dorlazo.smartbike.ui.activity.CreditActivity;
import net.dorlazo.smartbike.ui.activity.CropPictureActivity;
import net.dorlazo.smartbike.ui.activity.PhoneVerifyActivity;
import net.dorlazo.smartbike.ui.activity.UserInfoActivity;
import net.dorlazo.smartbike.ui.activity.WebViewActivity;
import net.dorlazo.smartbike.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import smartbike.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own pages: profile, credit, ride records. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /** The profile shows; the nickname is changed; logging out opens the login screen. */
    @Test
    public void profileChangesNicknameAndLogsOut() {
        // No deposit, no identity check, zero balance: a fresh account.
        logIn(false, false, 0);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView nick = profile.findViewById(R.id.tv_user_info_nick_name);
        // The nickname and credit text are what the server reports for this account after login.
        assertEquals("骑友8000", nick.getText().toString());
        assertEquals("信用100 >", ((TextView) profile.findViewById(R.id.tv_user_credit_value)).getText().toString());

        ListView rows = profile.findViewById(R.id.lv_user_info);
        shadowOf(rows).populateItems();
        // Row 0 opens a MaterialDialog with a text input for the nickname.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("小明");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("修改成功");
        // The same TextView updates after the server accepts the change, without reopening the
        // page.
        assertEquals("小明", nick.getText().toString());

        profile.findViewById(R.id.rl_user_logout).performClick();
        // positive confirms the logout dialog.
        positive();
        waitForToast(profile.getString(R.string.text_logout_success));
        assertEquals(PhoneVerifyActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
        // getInt gives 0 for a missing key too, so this holds whether the flag was set to 0 or
        // removed.
        assertEquals(0, SPUtils.getInt(profile, "user_is_login"));
    }

    /** A picked picture is cropped by CropPictureActivity and uploaded as the avatar. */
    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        logIn(false, false, 0);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.iv_user_info_avatar).performClick();
        // The avatar tap starts an ACTION_PICK intent, answered below with an 800×600 JPEG.
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        pickPhoto(profile, pick, 800, 600);

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals(CropPictureActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen runs on the crop Intent as the system would run it; its result must be
        // RESULT_OK, and the failure message lists the extras it returned.
        ShadowActivity cropped = shadowOf(Robolectric.buildActivity(CropPictureActivity.class, crop).setup().get());
        assertEquals(String.valueOf(cropped.getResultIntent().getExtras()), Activity.RESULT_OK, cropped.getResultCode());
        // The crop result goes back to the profile, whose upload then gives the success toast.
        shadowOf(profile).receiveResult(crop, cropped.getResultCode(), cropped.getResultIntent());
        waitForToast("上传头像成功");
        // The stored avatar url points at ApiServer's files path, so the uploaded file's address
        // was saved.
        assertTrue(SPUtils.getString(profile, "user_avatar_url").startsWith(ApiServer.URL + "files/userico_"));
    }

    /** From the profile; the credit history pages on with load-more; the credit info page. */
    @Test
    public void creditListsHistoryPagedAndInfoPage() throws Exception {
        // Balance 30, then 21 rides are taken and returned outside the app before the credit page
        // opens.
        logIn(true, true, 30);
        ride(21);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.tv_user_credit_value).performClick();
        Intent start = shadowOf(profile).getNextStartedActivity();
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, start).setup().get();
        ListView history = credit.findViewById(R.id.lv_credit);
        // The first page is expected to hold 20 rows, and load-more should bring the 21st.
        waitFor(() -> rows(history) == 20);
        // getView builds row 0 straight from the adapter, so it does not need to be on screen.
        View first = history.getAdapter().getView(0, null, history);
        assertEquals("+ 1", ((TextView) first.findViewById(R.id.tv_credit_detail_amount)).getText().toString());
        TextView more = history.findViewById(R.id.tv_on_loading_more);
        ((View) more.getParent()).performClick();
        waitFor(() -> rows(history) == 21);

        ((Toolbar) credit.findViewById(R.id.toolbar_credit)).getMenu().performIdentifierAction(R.id.action_credit_tip, 0);
        Intent info = shadowOf(credit).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("信用说明", info.getStringExtra("tool_bar_title"));
    }

    /** No rides shows the placeholder; rides are listed with their bike. */
    @Test
    public void rideRecordsListTheRides() throws Exception {
        // Balance 5 and no rides yet, so the first records screen shows the placeholder.
        logIn(true, true, 5);
        BikingRecordActivity none = Robolectric.buildActivity(BikingRecordActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.ll_no_biking_record_place_holder).getVisibility() == View.VISIBLE);

        ride(2);
        // A fresh records screen loads after the two rides.
        BikingRecordActivity records = Robolectric.buildActivity(BikingRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_biking_record);
        // Waiting for position 1's holder means both rows are bound.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView bike = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_trace_bike_number);
        assertEquals("车牌号码: 200000001", bike.getText().toString());
        // With rides present the placeholder is hidden.
        assertEquals(View.GONE, records.findViewById(R.id.ll_no_biking_record_place_holder).getVisibility());
    }
}
