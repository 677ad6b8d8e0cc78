/*
 * Exercises the wallet, its detail lists and the recharge screen. Alipay is answered by
 * ShadowPaidPayTask, and WeChat answers are fed in by building WXPayEntryActivity from the Intent
 * the app started. Tests seed a user with logIn, sometimes add rides and paid recharges first, and
 * then check the sums shown and the Intents started. The detail-list checks rely on 20 rows per
 * page: 21 rides fill one page and leave one row for load-more, while a single ride leaves a short
 * first page.
 */
package net.dorlazo.smartbike.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellezo.smartbike.wxapi.AppRegister;
import com.mellezo.smartbike.wxapi.WXPayEntryActivity;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.activity.NotificationActivity;
import net.dorlazo.smartbike.ui.activity.RechargeActivity;
import net.dorlazo.smartbike.ui.activity.WalletActivity;
import net.dorlazo.smartbike.ui.activity.WalletDetailActivity;
import net.dorlazo.smartbike.ui.activity.WebViewActivity;
import net.dorlazo.smartbike.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import smartbike.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class WalletTest extends AppTest {

    /** Balance, deposit and coupons; the coupons page; the deposit refunded and shown on the result page. */
    @Test
    public void walletShowsSumsAndRefundsDeposit() {
        // The balance of 20 given to logIn appears as 20.00, and the paid deposit as 99.00.
        logIn(true, true, 20);
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = controller.get();
        TextView deposit = wallet.findViewById(R.id.tv_deposit);
        // The wallet fills its lines after its server answer arrives, so the test waits until the
        // deposit text is non-empty.
        waitFor(() -> deposit.getText().length() > 0);
        assertEquals("20.00", text(wallet, R.id.tv_balance_number));
        assertEquals("押金 99.00>", deposit.getText().toString());
        assertEquals("用车券: 0", text(wallet, R.id.tv_free_biking_time));

        // The coupon line opens WebViewActivity, with a URL ending in the stored user id.
        wallet.findViewById(R.id.tv_free_biking_time).performClick();
        Intent cards = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), cards.getComponent().getClassName());
        assertTrue(cards.getStringExtra("web_url").endsWith("&userid=" + SPUtils.getString(wallet, "user_id")));

        // Tapping the paid deposit and confirming refunds it; the result screen is started with
        // the refund title and the sum 99.00元.
        deposit.performClick();
        positive();
        Intent result = nextStarted(wallet);
        assertEquals(NotificationActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("押金退还成功", result.getStringExtra("notification_title"));
        assertEquals("99.00元", result.getStringExtra("notification_sum"));
        // Pausing and resuming makes the wallet load again, and the deposit line then shows it
        // unpaid.
        controller.pause().resume();
        waitFor(() -> "未缴押金".equals(deposit.getText().toString()));
    }

    /** From the wallet's menu, the consumption tab pages on with load-more; the recharge tab lists recharges. */
    @Test
    public void walletDetailListsConsumptionPagedAndRecharges() throws Exception {
        // A 30 yuan balance, 21 rides and one Alipay recharge at tag position 2.
        logIn(true, true, 30);
        ride(21);
        payRecharge(R.id.rb_alipay, 2);
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        ((Toolbar) wallet.get().findViewById(R.id.toolbar_wallet)).getMenu().performIdentifierAction(R.id.action_description, 0);
        Intent detail = shadowOf(wallet.get()).getNextStartedActivity();
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());

        WalletDetailActivity page = Robolectric.buildActivity(WalletDetailActivity.class, detail).setup().get();
        ListView consumption = page.findViewById(R.id.lv_wallet_consume_detail);
        // The first page holds 20 of the 21 rides.
        waitFor(() -> rows(consumption) == 20);
        TextView more = consumption.findViewById(R.id.tv_on_loading_more);
        assertEquals("点击加载更多", more.getText().toString());
        ((View) more.getParent()).performClick();
        waitFor(() -> rows(consumption) == 21);
        ((View) more.getParent()).performClick();
        waitFor(() -> "已无更多".equals(more.getText().toString()));

        ListView recharges = page.findViewById(R.id.lv_wallet_recharge_detail);
        // The single recharge shows as + 50.0元, since tag position 2 is the 50 yuan amount, as the
        // recharge test's result also shows.
        waitFor(() -> rows(recharges) == 1);
        View row = recharges.getAdapter().getView(0, null, recharges);
        assertEquals("+ 50.0元", ((TextView) row.findViewById(R.id.tv_wallet_detail_amount)).getText().toString());
    }

    /** A first page shorter than a page ends paging: its footer says so and takes no tap, in both tabs. */
    @Test
    public void shortFirstPageEndsPagingInBothTabs() throws Exception {
        // One ride and one recharge, so each tab's first page has a single row, fewer than a full
        // page.
        logIn(true, true, 30);
        ride(1);
        payRecharge(R.id.rb_alipay, 3);
        WalletDetailActivity page = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        for (int id : new int[]{R.id.lv_wallet_consume_detail, R.id.lv_wallet_recharge_detail}) {
            ListView list = page.findViewById(id);
            waitFor(() -> rows(list) == 1);
            TextView more = list.findViewById(R.id.tv_on_loading_more);
            assertEquals("已无更多", more.getText().toString());
            // The footer's parent is no longer clickable, so paging cannot be asked for again.
            assertFalse(((View) more.getParent()).isClickable());
        }
    }

    /** From the wallet; an amount and Alipay; unpaid it stays, paid the result page shows the sum; the agreement page. */
    @Test
    public void rechargeReachesAlipayAndShowsResultWhenPaid() {
        logIn(true, true, 0);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.btn_wallet_recharge).performClick();
        Intent start = shadowOf(wallet).getNextStartedActivity();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, start).setup().get();
        // Chooses the tag at position 2, which gives the 50.0元 sum checked below.
        tap(recharge.findViewById(R.id.rv_recharge_tags), 2);
        recharge.findViewById(R.id.rb_alipay).performClick();
        recharge.findViewById(R.id.btn_recharge_now).performClick();
        // With paid not set, the cancel toast shows and the recharge screen stays open.
        waitForToast("用户取消支付");
        assertFalse(recharge.isFinishing());

        // Once paid is set, the same tap succeeds: the result screen opens with 50.0元 and the
        // recharge screen finishes.
        ShadowPaidPayTask.paid = true;
        recharge.findViewById(R.id.btn_recharge_now).performClick();
        waitForToast("充值成功");
        Intent result = shadowOf(recharge).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("50.0元", result.getStringExtra("notification_sum"));
        assertTrue(recharge.isFinishing());

        TextView protocol = recharge.findViewById(R.id.tv_recharge_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent agreement = shadowOf(recharge).getNextStartedActivity();
        assertTrue(agreement.getStringExtra("web_url").contains("/share/app/recharge?ownerid="));
    }

    /** WeChat's answer reaches WXPayEntryActivity: unpaid only its toast, paid also closes Recharge; AppRegister registers. */
    @Test
    public void weChatPayResultIsToldAndClosesRecharge() {
        logIn(true, true, 0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.rb_wechat_pay).performClick();
        recharge.findViewById(R.id.btn_recharge_now).performClick();
        // Without an error-code extra the answer counts as not paid: only the cancel toast shows,
        // the entry screen finishes and the recharge screen stays.
        WXPayEntryActivity unpaid = entry(false);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(unpaid.isFinishing());
        assertFalse(recharge.isFinishing());

        recharge.findViewById(R.id.btn_recharge_now).performClick();
        // With errCode 0 the entry screen reports success, and the recharge screen finishes as
        // well.
        WXPayEntryActivity paid = entry(true);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
        assertTrue(recharge.isFinishing());

        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The first receiver registered for WeChat's refresh action is AppRegister; sending the
        // broadcast and idling runs it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).get(0) instanceof AppRegister);
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        ShadowLooper.idleMainLooper();
    }

    /** WeChat starts the app's pay entry (the stand-in does it on the main looper); run it with that Intent, paid as WeChat would answer (errCode 0). */
    private static WXPayEntryActivity entry(boolean paid) {
        Intent answer = nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The extra is added only for a paid answer; without it, the unpaid path is taken.
        if (paid) answer.putExtra("_wxapi_baseresp_errcode", 0);
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    /** Recharges the amount at this position through Recharge (paid), and the pay service confirms it to the server. */
    private static void payRecharge(int channel, int amount) {
        // Sets paid so that payV2 returns the paid status, so this helper always records a
        // successful recharge.
        ShadowPaidPayTask.paid = true;
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        tap(recharge.findViewById(R.id.rv_recharge_tags), amount);
        recharge.findViewById(channel).performClick();
        recharge.findViewById(R.id.btn_recharge_now).performClick();
        waitForToast("充值成功");
        // The server side must confirm the payment for PHONE, so later lists include this
        // recharge.
        assertTrue(ApiServer.confirmPayment(PHONE));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
