/*
 * Checks the wallet's deposit refund. refund() logs in with a balance of 30 and the given deposit
 * flag, opens the wallet, taps refund and confirms the dialog. With a deposit, the shown deposit
 * drops from 99.00 to 0.00 and NotifyActivity opens with 99.0; without one, the loading dialog
 * closes and nothing opens.
 */
package com.dorvavio.smartbike.mvp.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.widget.TextView;

import com.dorvavio.smartbike.Await;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.Session;
import com.dorvavio.smartbike.bean.normal.NumberContentTitleBean;
import com.dorvavio.smartbike.mvp.block.common.notify.NotifyActivity;
import com.dorvavio.smartbike.mvp.block.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private WalletActivity refund(boolean depositPaid) {
        Session.login("13800000001", depositPaid, true, 30);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The confirmation is taken as the latest dialog and cast to android.app.AlertDialog, so
        // its positive button can be clicked directly.
        wallet.findViewById(R.id.btn_refund).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return wallet;
    }

    /** Balance and deposit shown; the refund, once confirmed, opens NotifyActivity. */
    @Test
    public void refundsTheDepositAndShowsIt() {
        final WalletActivity wallet = refund(true);
        final TextView deposit = wallet.findViewById(R.id.tv_deposit);
        // Read before any wait: the balance of 30 shows as ¥ 30.00, and the deposit still shows
        // 99.00 because the refund's answer is not applied yet.
        assertEquals("余额：¥ 30.00（赠送 ¥ 0.00）", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("押金：¥ 99.00", deposit.getText().toString());

        Await.until("the refund", () -> deposit.getText().toString().equals("押金：¥ 0.00"));
        Intent notify = shadowOf(wallet).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), notify.getComponent().getClassName());
        NumberContentTitleBean bean = (NumberContentTitleBean) notify.getSerializableExtra("data");
        assertEquals("退还押金", bean.getTitle());
        assertEquals("99.0", bean.getContent());
    }

    /** A refund the server refuses (no deposit) opens nothing. */
    @Test
    public void refusedRefundOpensNothing() {
        final WalletActivity wallet = refund(false);
        // Idles first, so the dialog taken next is the one shown after the confirmation, here the
        // loading dialog.
        ShadowLooper.idleMainLooper();
        final Dialog loading = ShadowDialog.getLatestDialog();
        Await.until("the refusal", () -> !loading.isShowing());
        // The refusal closes the loading dialog without starting any activity.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}
