/*
 * Wires the recharge screen from the activity, and all of it happens in the constructor. It sets
 * the toolbar title and sends the checked pay channel to RechargeView.submitRecharge when the pay
 * button is tapped. It also adds a RechargeMoneyFragment into fl_money. That fragment gets a
 * FourComponentsEvent under "data" that names RechargeActivity and carries
 * RechargeActivity.requestCode, so its answers can be routed back to that activity.
 */
package com.dorvavio.smartbike.mvp.block.recharge.recharge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.recharge.rechargemoney.RechargeMoneyFragment;

/**
 * Holds activity_recharge: hosts RechargeMoneyFragment, which answers with RechargeActivity's
 * code, and sends the chosen channel on the pay button.
 */
public class RechargePresenterImpl implements RechargePresenter {

    public RechargePresenterImpl(Context context, final RechargeView rechargeView, Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).setTitle(R.string.money_recharge);
        final RadioGroup rgPay = activity.findViewById(R.id.rg_pay);
        activity.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any checked id other than rb_wxpay sends "alipay", and so does no button checked
                // (-1).
                rechargeView.submitRecharge(rgPay.getCheckedRadioButtonId() == R.id.rb_wxpay ? "wxpay" : "alipay");
            }
        });
        Bundle arguments = new Bundle();
        arguments.putParcelable("data", new FourComponentsEvent(new String[]{RechargeActivity.class.getName()},
                RechargeActivity.requestCode, null));
        RechargeMoneyFragment fragment = new RechargeMoneyFragment();
        fragment.setArguments(arguments);
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // a recreated screen gets its fragment back from the saved state
        if (fragmentManager.findFragmentById(R.id.fl_money) == null) {
            // When this branch is skipped, the fragment and arguments built above are simply
            // unused.
            fragmentManager.beginTransaction().add(R.id.fl_money, fragment).commit();
        }
    }
}
