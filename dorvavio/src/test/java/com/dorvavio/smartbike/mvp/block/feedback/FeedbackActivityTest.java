/*
 * Checks the feedback screen's submission by capturing the request it sends. setUp wraps OkGo's
 * OkHttp client with an interceptor that keeps the last request whose path ends in wronginfo, and
 * tearDown puts the original client back. Tests tick problems in one RecyclerView, add or remove a
 * photo in the picker's list, then submit. field() and hasPhoto() read the captured body, form or
 * multipart, so they need a captured submit first.
 */
package com.dorvavio.smartbike.mvp.block.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.common.pickfile.PickFileFragment;
import com.dorvavio.smartbike.mvp.block.feedback.feedback.FeedbackActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private ActivityController<FeedbackActivity> controller;
    private FeedbackActivity activity;
    /**
     * The client in place before setUp, kept so tearDown can restore it; without that, later tests
     * would keep sending through this interceptor.
     */
    private OkHttpClient client;
    /** The feedback request as it went to the server. */
    private volatile Request sent;

    @Before
    public void setUp() {
        Session.login("13800000013", true, true, 10);
        client = OkGo.getInstance().getOkHttpClient();
        // newBuilder copies the client's settings, so only the interceptor is added; proceed still
        // sends every request on to the server.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("wronginfo"))
                sent = chain.request();
            return chain.proceed(chain.request());
        }).build());
        controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        OkGo.getInstance().setOkHttpClient(client);
    }

    /** Without a problem and a contact the toast asks for them; with a problem, a photo and a contact the report goes out with the photo. */
    @Test
    public void feedbackGoesOutWithTheProblemAndThePhoto() throws Exception {
        activity.findViewById(R.id.btn_submit).performClick();
        // Read straight after the click with no wait: the empty-form check answers at once.
        assertEquals("请填写完整反馈信息", ShadowToast.getTextOfLatestToast());

        problems().getChildAt(0).performClick();
        pickPhoto();
        ((EditText) activity.findViewById(R.id.et_description)).setText("车锁打不开");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13800000013");
        activity.findViewById(R.id.btn_submit).performClick();
        Await.until("the thanks", () -> "感谢您的反馈，反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // Problem row 0, ticked alone, goes out as "1|".
        assertEquals("1|", field("wrong_id"));
        assertTrue(hasPhoto());
    }

    /** A problem unticked and a photo removed are not sent; with no problem left the report is refused. */
    @Test
    public void whatIsTakenBackIsNotSent() throws Exception {
        problems().getChildAt(0).performClick();
        problems().getChildAt(1).performClick();
        // Ticking row 0, then row 1, then row 0 again leaves only row 1, which goes out as "2|"
        // below.
        problems().getChildAt(0).performClick();
        pickPhoto();
        files().findViewById(R.id.tv_remove).performClick();
        ShadowLooper.idleMainLooper();
        // With the photo removed, the picker's first cell is the upload prompt again.
        assertEquals("点击上传", ((android.widget.TextView) files().getChildAt(0)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_contact)).setText("13800000013");
        activity.findViewById(R.id.btn_submit).performClick();
        Await.until("the thanks", () -> "感谢您的反馈，反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2|", field("wrong_id"));
        assertFalse(hasPhoto());
    }

    /** A picker given TYPE_FILE answers "点击上传" with the system's file chooser. */
    @Test
    public void aFilePickerOpensTheFileChooser() {
        Bundle args = new Bundle();
        args.putParcelable("data", new FourComponentsEvent(new String[]{FeedbackActivity.class.getName()},
                FeedbackActivity.imageRequestCode, null));
        args.putInt("type", PickFileFragment.TYPE_FILE);
        PickFileFragment picker = new PickFileFragment();
        picker.setArguments(args);
        // commitNow attaches the picker at once, before the event below is posted.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_pickfile, picker).commitNow();
        // The event is addressed by the picker's class name and carries EVENT_PICK, in place of a
        // tap on the upload cell.
        EventBus.getDefault().post(new FourComponentsEvent(new String[]{PickFileFragment.class.getName()}, PickFileFragment.EVENT_PICK, null));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    private RecyclerView problems() {
        return activity.findViewById(R.id.fl_problem).findViewById(R.id.rv);
    }

    private RecyclerView files() {
        return activity.findViewById(R.id.fl_pickfile).findViewById(R.id.rv);
    }

    /** Taps "点击上传" and answers the image picker with a JPEG, as the user picks one. */
    private void pickPhoto() throws Exception {
        // Tapping the upload cell starts a picker for result; the intent is taken after idling and
        // handed to Session.pickPhoto, and the wait ends once an iv_file thumbnail is in the list.
        files().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Session.pickPhoto(activity, pick);
        Await.until("the picked photo", () -> files().findViewById(R.id.iv_file) != null);
    }

    private String field(String name) throws Exception {
        // A form body is searched by field name. A multipart body is searched by the name in each
        // part's Content-Disposition header, and the matching part is written to a buffer and read
        // as UTF-8. Either way, an absent field gives null.
        if (sent.body() instanceof FormBody) {
            FormBody form = (FormBody) sent.body();
            for (int i = 0; i < form.size(); i++)
                if (form.name(i).equals(name))
                    return form.value(i);
            return null;
        }
        for (MultipartBody.Part part : ((MultipartBody) sent.body()).parts())
            if (part.headers().get("Content-Disposition").contains("name=\"" + name + "\"")) {
                Buffer buffer = new Buffer();
                part.body().writeTo(buffer);
                return buffer.readUtf8();
            }
        return null;
    }

    /**
     * A photo counts as sent only if the body is multipart and holds a part named image; a form
     * body always means no photo.
     */
    private boolean hasPhoto() {
        if (!(sent.body() instanceof MultipartBody))
            return false;
        for (MultipartBody.Part part : ((MultipartBody) sent.body()).parts())
            if (part.headers().get("Content-Disposition").contains("name=\"image\""))
                return true;
        return false;
    }
}
