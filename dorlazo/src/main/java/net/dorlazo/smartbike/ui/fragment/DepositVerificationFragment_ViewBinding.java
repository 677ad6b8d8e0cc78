/*
 * Connects the deposit fragment's five view fields to views found by id in the inflated layout,
 * and clears them again. ButterKnife.bind in onViewCreated builds it, and onDestroyView calls
 * unbind.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class DepositVerificationFragment_ViewBinding implements Unbinder {
    private DepositVerificationFragment target;

    @UiThread
    public DepositVerificationFragment_ViewBinding(DepositVerificationFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the layout lacks the id or the view has another type,
        // and the description string names the field.
        target.tvDepositAccount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_veri_account, "field 'tvDepositAccount'", TextView.class);
        target.rgPayment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'rgPayment'", RadioGroup.class);
        target.rbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWechatPay'", RadioButton.class);
        target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAliPay'", RadioButton.class);
        target.btnDeposit = Utils.findRequiredViewAsType(source, R.id.btn_deposit, "field 'btnDeposit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepositVerificationFragment target = this.target;
        // target is cleared after the first unbind, so a second call throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDepositAccount = null;
        target.rgPayment = null;
        target.rbWechatPay = null;
        target.rbAliPay = null;
        target.btnDeposit = null;
    }
}
