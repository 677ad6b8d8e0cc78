/*
 * Follows a bike number from the main screen's scan button into the two unlock paths. openScanner
 * logs in, places the user and taps scan, returning the intent MainActivity started for a result.
 * Each test then builds the next activities from those intents and passes their results back with
 * receiveResult. One number is typed by hand and ends at MechanicalLockActivity; the other is
 * returned straight away and is polled until the ride card appears. Each test pauses, stops and
 * destroys the controller at its end.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.mvp.block.input.InputActivity;
import com.dorvavio.smartbike.mvp.block.mechanicallock.MechanicalLockActivity;
import com.dorvavio.smartbike.mvp.block.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Scan (or enter) a bike's number on the main screen and start the ride. */
@RunWith(RobolectricTestRunner.class)
public class RideTest {
    /**
     * Set by openScanner and torn down by the test that called it.
     */
    private ActivityController<MainActivity> controller;

    private Intent openScanner(String phone) {
        Session.login(phone, true, true, 20);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Await.answers();
        // The fix comes after the first replies, and the replies it leads to are awaited before
        // scan is tapped.
        Session.locate(30.2705, 120.1520);
        Await.answers();
        controller.get().findViewById(R.id.btn_scan).performClick();
        // getNextStartedActivityForResult is used because the scanner is started for a result that
        // MainActivity handles.
        return shadowOf(controller.get()).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aNumberEnteredByHandOpensTheMechanicalLockWithItsPassword() {
        Intent toScan = openScanner("13800000004");
        assertEquals(ScanActivity.class.getName(), toScan.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, toScan).setup().get();
        scan.findViewById(R.id.btn_input).performClick();
        Intent toInput = shadowOf(scan).getNextStartedActivityForResult().intent;
        InputActivity input = Robolectric.buildActivity(InputActivity.class, toInput).setup().get();
        ((EditText) input.findViewById(R.id.et_number)).setText("200000001");
        input.findViewById(R.id.btn_confirm).performClick();
        // Activities built apart get no results delivered, so the input's result is passed to scan
        // by hand, and scan's own result goes to MainActivity the same way below.
        shadowOf(scan).receiveResult(toInput, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertTrue(scan.isFinishing());
        shadowOf(controller.get()).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Await.answers();

        Intent toLock = shadowOf(controller.get()).getNextStartedActivity();
        MechanicalLockActivity lock = Robolectric.buildActivity(MechanicalLockActivity.class, toLock).setup().get();
        assertEquals("车牌号：200000001", ((TextView) lock.findViewById(R.id.tv_bike_number)).getText().toString());
        assertEquals("开锁密码：1234", ((TextView) lock.findViewById(R.id.tv_bike_pwd)).getText().toString());
        // The lock button shows its closed label at once; the reply it triggers is awaited before
        // the activity is torn down.
        lock.findViewById(R.id.btn_lock).performClick();
        assertEquals("已关锁", ((TextView) lock.findViewById(R.id.btn_lock)).getText().toString());
        Await.answers();
        controller.pause().stop().destroy();
    }

    @Test
    public void aSmartLockIsPolledUntilItOpensAndTheRideCardShows() {
        Intent toScan = openScanner("13800000005");
        // Delivered as RESULT_CANCELED with the number in the data extra; MainActivity still takes
        // the number and shows the unlocking dialog.
        shadowOf(controller.get()).receiveResult(toScan, Activity.RESULT_CANCELED, new Intent().putExtra("data", "100000001"));
        Await.answers();
        assertEquals("正在开锁中...\n请不要关闭或后台运行当前页面", status());

        // The lock is polled, so this waits until the ride fragment fills fl_biking rather than
        // for a fixed number of replies.
        Await.until("the unlock", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_biking) != null;
            }
        });
        assertEquals("开锁成功，请用车", status());
        Await.answers();
        controller.pause().stop().destroy();
    }

    /**
     * Reads the status line of the latest dialog, which in these tests is the unlock progress
     * dialog.
     */
    private static String status() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_status)).getText().toString();
    }
}
