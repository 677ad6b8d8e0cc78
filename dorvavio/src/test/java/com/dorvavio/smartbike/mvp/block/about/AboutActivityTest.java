/*
 * Checks the about screen's settings list against the server's trade info. The test fetches the
 * trade info itself, then expects two rows, phone and email, each showing its own text as a toast
 * when tapped.
 */
package com.dorvavio.smartbike.mvp.block.about;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.mvp.block.about.about.AboutActivity;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private ActivityController<AboutActivity> controller;

    /**
     * Destroys the activity built in the test, ending its lifecycle before the next test.
     */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /** The settings list shows the service's contacts from the trade info, and a tap shows each text. */
    @Test
    public void settingsListShowsTheContactsAndATapShowsTheText() throws Exception {
        Session.login("13800000015", true, true, 10);
        // Cleared first, so the wait below passes only on trade info fetched by this test, not on
        // one left by an earlier test in the same JVM.
        TradeinfoBean.setInstance(null);
        ApiClient.getInstance().getTradeInfo(new ApiClient.TradeinfoCallback());
        Await.until("the trade info", () -> TradeinfoBean.getInstance() != null);
        TradeinfoBean.DataBean trade = TradeinfoBean.getInstance().getData();

        controller = Robolectric.buildActivity(AboutActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.fl_setting).findViewById(R.id.rv);
        // Idles so the list's rows are bound and laid out before the child count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, rv.getChildCount());
        assertEquals(trade.getApp_phone(), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        rv.getChildAt(0).performClick();
        // Each tap's toast is read only after idling the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals(trade.getApp_phone(), ShadowToast.getTextOfLatestToast());
        rv.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(trade.getApp_email(), ShadowToast.getTextOfLatestToast());
    }
}
