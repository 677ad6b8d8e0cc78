/*
 * Drives the recharge screen through both Alipay outcomes. With ShadowPaidPayTask.paid false the
 * real payV2 answers, and the screen shows a cancel toast and opens nothing; with it true the
 * shadow answers resultStatus 9000, and the screen opens NotifyActivity with the picked amount.
 */
package com.dorvavio.smartbike.mvp.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.ShadowPaidPayTask;
import com.dorvavio.smartbike.bean.normal.NumberContentTitleBean;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.mvp.block.recharge.recharge.RechargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class RechargeTest {

    /**
     * paid is static, so it outlives a single test in the JVM; resetting it here keeps a paid
     * answer from leaking into later tests.
     */
    @After
    public void unpaid() {
        ShadowPaidPayTask.paid = false;
    }

    /** Starts Recharge and waits for the server's amounts. */
    static RechargeActivity open() {
        Session.login("13800000001", true, true, 0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        final RecyclerView rv = recharge.findViewById(R.id.rv);
        // The wait for more than one laid-out child matters: pick() uses
        // findViewHolderForAdapterPosition, which gives null for rows that are not laid out.
        Await.until("the amounts", () -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() > 1);
        return recharge;
    }

    static void pick(RechargeActivity recharge, int position) {
        RecyclerView rv = recharge.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The server's amounts; Alipay answers unpaid; once paid, NotifyActivity shows the sum. */
    @Test
    public void rechargesByAlipay() {
        final RechargeActivity recharge = open();
        // Child 1 is adapter position 1 only because the list has not been scrolled.
        TextView info = ((RecyclerView) recharge.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.tv_info);
        assertEquals("充20元", info.getText().toString());
        pick(recharge, 1);

        recharge.findViewById(R.id.btn_pay).performClick();
        Await.until("the cancel toast", () -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity also takes the intent off the queue, so the later call sees only
        // what the paid attempt starts.
        assertNull(shadowOf(recharge).getNextStartedActivity());

        ShadowPaidPayTask.paid = true;
        recharge.findViewById(R.id.btn_pay).performClick();
        Await.until("the paid toast", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent notify = shadowOf(recharge).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), notify.getComponent().getClassName());
        NumberContentTitleBean bean = (NumberContentTitleBean) notify.getSerializableExtra("data");
        assertEquals("充值余额", bean.getTitle());
        // The picked row reads 20 yuan, so the sum handed on is 20.0.
        assertEquals("20.0", bean.getContent());
    }
}
