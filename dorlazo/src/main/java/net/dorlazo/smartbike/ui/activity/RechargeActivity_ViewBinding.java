/*
 * Fills the seven view fields of RechargeActivity by looking up each id under a source view and
 * casting it to the field's type, and clears them again in unbind. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, and the
 * description string names the field in that error.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches the whole window, which holds the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_recharge, "field 'toolbar'", Toolbar.class);
    target.rgPayment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'rgPayment'", RadioGroup.class);
    target.rbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWechatPay'", RadioButton.class);
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAliPay'", RadioButton.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge_now, "field 'btnRecharge'", Button.class);
    target.rvRechargeTags = Utils.findRequiredViewAsType(source, R.id.rv_recharge_tags, "field 'rvRechargeTags'", RecyclerView.class);
    target.tvRechargeProtocol = Utils.findRequiredViewAsType(source, R.id.tv_recharge_protocol, "field 'tvRechargeProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rgPayment = null;
    target.rbWechatPay = null;
    target.rbAliPay = null;
    target.btnRecharge = null;
    target.rvRechargeTags = null;
    target.tvRechargeProtocol = null;
  }
}
