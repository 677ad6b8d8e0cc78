package net.dorlazo.smartbike.ui;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.activity.MainActivity;
import net.dorlazo.smartbike.ui.activity.PhoneVerifyActivity;
import net.dorlazo.smartbike.utils.SPUtils;

import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import smartbike.server.ApiServer;

/**
 * What the dorlazo screen tests share: the server stand-in (emptied for each test, billing
 * unpaid), a user logged in through the login screen, running the main looper until the
 * server's reply (taken on RxJava's io threads) has reached the screen, and the user's taps.
 */
public abstract class AppTest {

    public static final String PHONE = "13800138000";

    public interface Condition {
        boolean holds();
    }

    @Before
    public void startServer() {
        ApiServer.start();
        ApiServer.reset();
        ShadowPaidPayTask.paid = false;
    }

    /** Logs in as users do (SMS code on the login screen), after giving the user this account. */
    public static void logIn(boolean depositPaid, boolean idChecked, double money) {
        ApiServer.loginUser(PHONE, depositPaid, idChecked, money);
        ActivityController<PhoneVerifyActivity> login = Robolectric.buildActivity(PhoneVerifyActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_register_phone)).setText(PHONE);
        login.get().findViewById(R.id.btn_register_get_code).performClick();
        waitForToast("验证码已发送，请注意查收");
        ((EditText) login.get().findViewById(R.id.et_register_verification_code)).setText(ApiServer.smsCode(PHONE));
        login.get().findViewById(R.id.btn_register).performClick();
        waitFor(() -> SPUtils.getInt(RuntimeEnvironment.getApplication(), "user_is_login") == 1);
        Intent main = Shadows.shadowOf(login.get()).getNextStartedActivity();
        login.pause().stop().destroy();
        // The map screen that opens next keeps the operator's settings (deposit sum, owner) for the others.
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class, main).setup();
        waitFor(() -> !SPUtils.getString(RuntimeEnvironment.getApplication(), "deposit_account").isEmpty());
        map.pause().stop().destroy();
    }

    /** Takes the mechanical-lock bike and brings it back, times over, as another phone of the user would. */
    public static void ride(int times) throws IOException {
        for (int i = 0; i < times; i++) {
            serverCall("ride?key_code=200000001&lon=120.152&lat=30.2705");
            serverCall("returnbike?lon=120.152&lat=30.2705");
        }
    }

    /** A call for the logged-in user that the server takes, made from outside the app (another phone, the lock). */
    public static void serverCall(String call) throws IOException {
        Request request = new Request.Builder().url(ApiServer.URL + call)
                .header("userid", SPUtils.getString(RuntimeEnvironment.getApplication(), "user_id"))
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Assert.assertTrue(response.body().string().contains("\"status\":1"));
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    public static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the screen (or the app) starts another; that one's Intent. */
    public static Intent nextStarted(ContextWrapper from) {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** Taps the list's item at this position once it shows. */
    public static void tap(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The dialog's positive button. */
    public static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The gallery answers the screen's image picker with the content URI of a JPEG of this size, as the user picks one. */
    public static void pickPhoto(Activity screen, Intent pick, int width, int height) throws IOException {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        Uri uri = Uri.parse("content://media/external/images/media/" + width + "x" + height);
        Shadows.shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo.toByteArray()));
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The rows of a list with a load-more footer. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
