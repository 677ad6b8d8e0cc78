/*
 * Checks the detail screen's two tabs, consumption and recharges, each a fragment in the ViewPager
 * with its own list. One ride gives one consumption row, and 21 recharges load as a page of 20 and
 * then, after a scroll to the end, the 21st.
 */
package com.dorvavio.smartbike.mvp.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.mvp.block.detail.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Reaches a tab's list through the pager's adapter; getView() is only non-null once that
     * page's fragment has its view, so call this after the activity is set up.
     */
    private static RecyclerView list(DetailActivity activity, int page) {
        ViewPager vp = activity.findViewById(R.id.vp);
        return ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(page)
                .getView().findViewById(R.id.rv);
    }

    /** The consumption and recharge tabs load their first page; a scroll to the end loads the next. */
    @Test
    public void showsBothTabsPaged() {
        Session.login("13800000001", true, true, 100);
        Session.rides(1);
        Session.recharges(21);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tl);
        assertEquals("消费明细", tabs.getTabAt(0).getText());
        assertEquals("充值明细", tabs.getTabAt(1).getText());

        final RecyclerView consumed = list(activity, 0);
        Await.until("the consumption", () -> consumed.getChildCount() == 1);
        assertTrue(((TextView) consumed.getChildAt(0)).getText().toString().startsWith("单车200000001"));

        // The second tab is selected before its list is read and awaited, as a user would open it.
        tabs.getTabAt(1).select();
        final RecyclerView recharged = list(activity, 1);
        Await.until("the first recharges", () -> recharged.getAdapter().getItemCount() == 20 && recharged.getChildCount() > 0);
        assertTrue(((TextView) recharged.getChildAt(0)).getText().toString().startsWith("支付宝 ¥ 10.00"));
        // A scroll far past the end reaches the last row, which loads the next page.
        recharged.scrollBy(0, 100000);
        Await.until("the next page", () -> recharged.getAdapter().getItemCount() == 21);
    }
}
