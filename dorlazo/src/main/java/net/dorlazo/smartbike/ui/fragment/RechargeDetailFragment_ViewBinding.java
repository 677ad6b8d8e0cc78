/*
 * Connects RechargeDetailFragment's two view fields to the views with matching ids inside source,
 * using ButterKnife's findRequiredViewAsType, which fails when a required view is missing. unbind
 * nulls both fields and the stored fragment, so a second call throws IllegalStateException.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class RechargeDetailFragment_ViewBinding implements Unbinder {
  private RechargeDetailFragment target;

  @UiThread
  public RechargeDetailFragment_ViewBinding(RechargeDetailFragment target, View source) {
    this.target = target;

    target.lvRechargeDetail = Utils.findRequiredViewAsType(source, R.id.lv_wallet_recharge_detail, "field 'lvRechargeDetail'", ListView.class);
    target.llNoRechargeDetail = Utils.findRequiredViewAsType(source, R.id.ll_no_recharge_detail_place_holder, "field 'llNoRechargeDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRechargeDetail = null;
    target.llNoRechargeDetail = null;
  }
}
