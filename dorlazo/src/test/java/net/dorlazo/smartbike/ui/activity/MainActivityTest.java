/*
 * Runs MainActivity with a simulated GPS fix and drives the ride flow. A bike code is fed into
 * UnlockActivity's scanner callback, and its result is handed back to MainActivity. MainActivity
 * then starts LockCodeActivity for a mechanical lock, shows a BikingFragment panel while a ride is
 * open, and opens FinishBikingActivity when it ends. Ride state is polled on the main looper, so
 * tests advance its clock by 10 s to reach the next poll and use waitFor for answers that arrive
 * later. setUp builds a fresh screen before each test, and tearDown destroys it.
 */
package net.dorlazo.smartbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.AppTest;
import net.dorlazo.smartbike.ui.fragment.BikingFragment;
import net.dorlazo.smartbike.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity with a logged-in user (deposit paid, ID checked, 50 yuan)
 * standing in Hangzhou beside the server stand-in's bikes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Bike numbers used in these tests: one with a smart lock, which opens the ride panel, and one
     * mechanical, which shows a lock code.
     */
    private static final String SMART_BIKE = "100000001";
    private static final String MECHANICAL_BIKE = "200000001";

    /**
     * The controller is kept so that tearDown can take the same activity through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        logIn(true, true, 50);
        // The fix places the user near the bikes, with a current timestamp, and simulateLocation
        // delivers it before the activity is built.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2700);
        here.setLongitude(120.1505);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Off EventBus, so that no earlier test's screen hears the next test's events. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheBikesAroundTheUserAndKeepsTheTradeInfo() {
        AMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        // the five bikes in view, not the one 6 km away
        waitForBikesShown(5);
        // The map camera centres on the user's latitude, to within 1e-9.
        assertEquals(30.2700, map.getCameraPosition().target.latitude, 1e-9);
        // Values from the server's start-up answer are stored in preferences.
        assertEquals("99.00", SPUtils.getString(main, "deposit_account"));
        assertEquals("0", SPUtils.getString(main, "check_is_admin"));
        assertEquals("1", SPUtils.getString(main, "have_push_splash_content"));
        assertTrue(SPUtils.getString(main, "push_splash_image_url").endsWith("img/push.png"));
        assertEquals("1", SPUtils.getString(main, "owner_id"));
    }

    @Test
    public void scanningAMechanicalLockShowsItsCode() {
        // A mechanical bike starts LockCodeActivity with its code 1234, which is also kept under
        // temp_bike_psw.
        scan(MECHANICAL_BIKE);
        Intent lockCode = waitForNextActivity(LockCodeActivity.class);
        assertEquals("1234", lockCode.getStringExtra("lock_code"));
        assertEquals(MECHANICAL_BIKE, lockCode.getStringExtra("bike_number"));
        assertEquals("1234", SPUtils.getString(main, "temp_bike_psw"));
    }

    @Test
    public void aTypedBikeNumberMakesTheSameRideRequest() {
        // Follows the scan button to UnlockActivity and its manual-entry control to
        // ManualInputActivity, each built from the Intent its parent started.
        main.findViewById(R.id.btn_main_scan).performClick();
        Activity unlock = Robolectric.buildActivity(UnlockActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        unlock.findViewById(R.id.ll_manual_input).performClick();
        Activity manual = Robolectric.buildActivity(ManualInputActivity.class,
                shadowOf(unlock).getNextStartedActivity()).setup().get();
        TextView number = manual.findViewById(R.id.manual_input_view);
        // A 4-digit number is refused with a toast, and the input screen stays open.
        number.setText("2000");
        manual.findViewById(R.id.btn_manual_input_submit).performClick();
        assertEquals("请输入完整的车牌号码", ShadowToast.getTextOfLatestToast());
        assertFalse(manual.isFinishing());

        // A complete 9-digit number closes the input screen and leads to the same ride request,
        // here giving lock code 5678.
        number.setText("200000002");
        manual.findViewById(R.id.btn_manual_input_submit).performClick();
        assertTrue(manual.isFinishing());
        assertEquals("5678", waitForNextActivity(LockCodeActivity.class).getStringExtra("lock_code"));
    }

    @Test
    public void whileRidingTheRideStateIsPolledAndShown() {
        scan(SMART_BIKE);
        TextView bikeNumber = bikingView(R.id.tv_biking_number);
        waitFor(() -> SMART_BIKE.equals(bikeNumber.getText().toString()));
        assertFalse(bikingPanelHidden());
        // Before the lock is seen open, the fee reads 0.0元.
        assertEquals("0.0元", ((TextView) bikingView(R.id.tv_biking_fragment_fee)).getText().toString());

        // the next poll finds the lock open: the ride is charged
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After the 10 s poll the fee reads 1.0元 and the ride time 1分.
        TextView fee = bikingView(R.id.tv_biking_fragment_fee);
        waitFor(() -> "1.0元".equals(fee.getText().toString()));
        assertEquals("1分", ((TextView) bikingView(R.id.tv_biking_fragment_time)).getText().toString());
    }

    @Test
    public void returningTheBikeOpensTheRideSummary() {
        Intent summary = rideTheMechanicalBikeAndReturnIt();
        // The remaining 49.0 is the 50 yuan balance less the 1.0 fare, with no free card used.
        assertEquals("1.0", summary.getStringExtra("finish_biking_fee"));
        assertEquals("49.0", summary.getStringExtra("finish_wallet_remain"));
        assertEquals("0", summary.getStringExtra("finish_wallet_free_card_used_count"));
        // the ride panel goes and the bikes are back on the map, the returned one with them
        assertTrue(bikingPanelHidden());
        waitForBikesShown(5);
    }

    @Test
    public void aSmartLockRideAfterAMechanicalOneShowsTheBikeAlone() {
        rideTheMechanicalBikeAndReturnIt();
        scan("100000002");
        TextView bikeNumber = bikingView(R.id.tv_biking_number);
        waitFor(() -> "100000002".equals(bikeNumber.getText().toString()));
        // After a mechanical ride, the smart-lock ride's panel does not show the manual-finish
        // control.
        assertNotEquals(View.VISIBLE, bikingView(R.id.rl_manual_finish_biking).getVisibility());
    }

    @Test
    public void aRideBegunBeforeTheLastOneWasSeenToEndShowsTheNewBikeAlone() throws IOException {
        scan("100000002");
        TextView bikeNumber = bikingView(R.id.tv_biking_number);
        waitFor(() -> "100000002".equals(bikeNumber.getText().toString()));
        TextView fee = bikingView(R.id.tv_biking_fragment_fee);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitFor(() -> "1.0元".equals(fee.getText().toString()));
        // the lock closes and ends the ride; the next bike is scanned before the next poll
        serverCall("returnbike?lon=120.1505&lat=30.27");
        // Scanning at once, before any further idle, means the app has not yet polled the smart
        // ride's end when the new ride starts.
        scan(MECHANICAL_BIKE);
        waitForNextActivity(LockCodeActivity.class);
        // Keeps only the BikingFragments: exactly one must remain, showing the mechanical bike's
        // number with its lock code.
        waitFor(() -> {
            List<Fragment> panels = new ArrayList<>(main.getSupportFragmentManager().getFragments());
            panels.removeIf(fragment -> !(fragment instanceof BikingFragment));
            return panels.size() == 1 && "200000001 -> 1234".equals(((TextView) panels.get(0).getView()
                    .findViewById(R.id.tv_biking_number)).getText().toString());
        });
    }

    @Test
    public void aRefusedOrFailedUnlockEndsInNoRide() {
        // An unknown bike number gets the not-found toast and no ride panel.
        scan("100000099");
        waitFor(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bikingPanelHidden());

        // a smart lock that never opens: the second poll finds the unlock failed
        scan("100000003");
        TextView bikeNumber = bikingView(R.id.tv_biking_number);
        waitFor(() -> "100000003".equals(bikeNumber.getText().toString()));
        // Ten more seconds reach the second poll, which finds the unlock failed; the toast shows
        // and the panel goes.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitFor(() -> "开锁失败, 请换一辆车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bikingPanelHidden());
    }

    @Test
    public void aRideStillOpenAtStartIsShown() {
        scan(SMART_BIKE);
        waitFor(() -> !bikingPanelHidden());
        // tearDown destroys the first screen; the new MainActivity must find the ride still open
        // and show its panel again.
        tearDown();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TextView bikeNumber = bikingView(R.id.tv_biking_number);
        waitFor(() -> SMART_BIKE.equals(bikeNumber.getText().toString()));
        assertFalse(bikingPanelHidden());
    }

    private boolean bikingPanelHidden() {
        // The panel counts as hidden when no fragment occupies its container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_main_biking_container) == null;
    }

    /** Unlocks the mechanical bike and finishes the ride by hand; the ride summary's Intent. */
    private Intent rideTheMechanicalBikeAndReturnIt() {
        scan(MECHANICAL_BIKE);
        waitForNextActivity(LockCodeActivity.class);
        View manualFinish = bikingView(R.id.rl_manual_finish_biking);
        // The manual-finish control appears only once the ride is known; tapping it and confirming
        // ends the ride and opens the summary.
        waitFor(() -> manualFinish.getVisibility() == View.VISIBLE);
        manualFinish.performClick();
        positive();
        return waitForNextActivity(FinishBikingActivity.class);
    }

    /** A view of the ride panel, once the panel is there. */
    private <T extends View> T bikingView(int id) {
        // The panel is added after a server answer, so the view is looked up only once it exists.
        waitFor(() -> main.findViewById(id) != null);
        return main.findViewById(id);
    }

    /** Main's scan control, then the scanner reads the bike's code. */
    private void scan(String code) {
        // Scanning is started only after the screen has loaded, which is shown by markers on the
        // map or by an open ride panel.
        waitFor(() -> ((MapView) main.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size() > 0
                || !bikingPanelHidden());
        main.findViewById(R.id.btn_main_scan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, request.intent).setup().get();
        // Calls the scanner's completion callback directly with a QR Result holding the code, as a
        // camera read would.
        unlock.OnScannerCompletion(new Result(code, null, null, BarcodeFormat.QR_CODE), null, null);
        // Hands UnlockActivity's result code and Intent back to main as the answer to the request
        // it started.
        shadowOf(main).receiveResult(request.intent, shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
    }

    /** The map's markers once the screen has laid out (a frame at a time): the map's size sets the rectangle searched. */
    private void waitForBikesShown(int count) {
        AMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        waitFor(() -> {
            // Each check advances the clock by 16 ms, one frame, so layout can give the map its
            // size before its markers are counted.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return map.getMapScreenMarkers().size() == count;
        });
    }

    private Intent waitForNextActivity(Class<? extends Activity> screen) {
        // The one-element array lets the lambda keep the Intent it took; because each call removes
        // the Intent it returns, Intents for other screens are passed over until one for the
        // wanted class appears.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }
}
