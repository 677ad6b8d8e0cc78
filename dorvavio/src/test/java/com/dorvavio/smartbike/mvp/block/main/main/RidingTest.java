/*
 * Starts a ride through ApiClient before MainActivity exists, so the screen opens straight into
 * the ride card. Two location fixes then lay down the route, ending the ride shows a billing
 * toast, and the test polls until a summary activity is started and builds it from that intent.
 * The summary's distance and fee are checked against the route the fixes describe.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.mvp.block.finishbiking.FinishBikingActivity;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The ride card while riding; the distance from the fixes; ending the ride opens the summary. */
@RunWith(RobolectricTestRunner.class)
public class RidingTest {
    @Test
    public void theRideCardAddsUpTheRouteAndEndingTheRideShowsTheSummary() {
        Session.login("13800000006", true, true, 20);
        // Ride and user info are requested and awaited in this order, so the refreshed user
        // already has the ride when the main screen is built.
        ApiClient.getInstance().ride("200000002", "30.2695", "120.1515", new JsonCallback<>(RideBean.class));
        Await.answers();
        ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
        Await.answers();

        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // The card is polled for, and its view may not exist yet, hence the null check.
        Await.until("the ride card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView bike = main.findViewById(R.id.tv_bike_code);
                return bike != null && bike.getText().toString().equals("车牌号：200000002");
            }
        });
        // The two fixes differ by 0.001 degrees of latitude at the same longitude, about 111 m
        // since one degree of latitude is roughly 111 km, which is the distance the summary
        // reports.
        Session.locate(30.2695, 120.1515);
        Await.answers();
        Session.locate(30.2705, 120.1515);
        Await.answers();

        main.findViewById(R.id.btn_end).performClick();
        Await.answers();
        assertEquals("正在结束计费中...APP界面将有10秒左右延迟", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        Await.until("the summary", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });

        Intent toSummary = shadowOf(main).getNextStartedActivity();
        FinishBikingActivity summary = Robolectric.buildActivity(FinishBikingActivity.class, toSummary).setup().get();
        assertEquals("骑行距离：111米", ((TextView) summary.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("骑行费用：1.0元", ((TextView) summary.findViewById(R.id.tv_order_money)).getText().toString());
        Await.answers();
        controller.pause().stop().destroy();
    }
}
