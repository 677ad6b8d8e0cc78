/*
 * Runs a WeChat recharge end to end: RechargeActivity loads its amounts, the first is picked, and
 * paying starts an intent on the application for WXPayEntryActivity. payByWechat builds that
 * activity from the intent, optionally marking it paid with errCode 0, and the pay screen reacts
 * to the answer. The same recharge screen is paid twice, unpaid and then paid, so the second call
 * relies on the first leaving it usable.
 */
package com.dorvavio.smartbike.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.mvp.block.recharge.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** Pays 10 by WeChat and lets the stand-in's answer reach WXPayEntryActivity, paid as WeChat would answer (errCode 0). */
    private WXPayEntryActivity payByWechat(RechargeActivity recharge, boolean paid) {
        // Checking the WeChat radio button before pay sends the payment that way.
        recharge.findViewById(R.id.rb_wxpay).performClick();
        recharge.findViewById(R.id.btn_pay).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] answer = new Intent[1];
        // The answer is started on the application rather than on the recharge screen, so it is
        // read from the application's shadow; the one-element array is the lambda's writable slot.
        Await.until("WeChat's answer", () -> (answer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Only the paid case sets errCode 0; the unpaid case passes the intent on as it came, and
        // it is treated as a cancel.
        if (paid) answer[0].putExtra("_wxapi_baseresp_errcode", 0);
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup().get();
    }

    /** WeChat's answer becomes the WxPayEvent that the pay screen handles. */
    @Test
    public void wechatAnswerReachesThePayScreen() {
        Session.login("13800000001", true, true, 0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        final RecyclerView rv = recharge.findViewById(R.id.rv);
        Await.until("the amounts", () -> rv.getChildCount() > 0);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();

        WXPayEntryActivity entry = payByWechat(recharge, false);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A cancelled payment starts nothing from the pay screen.
        assertNull(shadowOf(recharge).getNextStartedActivity());

        payByWechat(recharge, true);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The successful answer reaches the pay screen, which opens NotifyActivity.
        assertEquals(NotifyActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }
}
