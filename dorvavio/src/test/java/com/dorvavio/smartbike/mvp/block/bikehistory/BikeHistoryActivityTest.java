/*
 * Checks that the ride history screen lists a finished ride. The test starts and ends one ride
 * through ApiClient, then opens BikeHistoryActivity and expects one row showing bike 200000001.
 */
package com.dorvavio.smartbike.mvp.block.bikehistory;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.base.base.JsonCallback;
import com.dorvavio.smartbike.bean.httpbean.ReturnbikeBean;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ride history, started directly, loads its first page by itself. */
@RunWith(RobolectricTestRunner.class)
public class BikeHistoryActivityTest {
    @Test
    public void listsTheUsersFinishedRides() {
        Session.login("13800000007", true, true, 20);
        ApiClient.getInstance().ride("200000001", "30.2705", "120.1520", new JsonCallback<>(RideBean.class));
        Await.answers();
        // Started and ended in order, each awaited, so the history holds the one finished ride
        // when the screen opens.
        ApiClient.getInstance().endRide("30.2705", "120.1520", new JsonCallback<>(ReturnbikeBean.class));
        Await.answers();

        BikeHistoryActivity history = Robolectric.buildActivity(BikeHistoryActivity.class).setup().get();
        Await.answers();

        RecyclerView rv = history.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The item count comes from the adapter, but a row exists as a child view only after a
        // measure and a layout; 480 by 800 leaves room for one.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals("车牌号：200000001", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bike_code)).getText().toString());
    }
}
