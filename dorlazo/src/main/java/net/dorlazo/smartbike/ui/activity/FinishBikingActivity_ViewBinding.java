/*
 * Connects FinishBikingActivity's six view fields to the views with the matching ids and releases
 * them again. Without an explicit root, lookups start from the activity window's decor view. Each
 * lookup fails at once if its view is missing or has another type, and the error names the field.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class FinishBikingActivity_ViewBinding implements Unbinder {
  private FinishBikingActivity target;

  @UiThread
  public FinishBikingActivity_ViewBinding(FinishBikingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishBikingActivity_ViewBinding(FinishBikingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_finish_biking, "field 'toolbar'", Toolbar.class);
    target.tvFinishFee = Utils.findRequiredViewAsType(source, R.id.tv_finish_biking_fee, "field 'tvFinishFee'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_total_time, "field 'tvFinishTime'", TextView.class);
    target.tvFinishWalletRemain = Utils.findRequiredViewAsType(source, R.id.tv_finish_wallet_remain, "field 'tvFinishWalletRemain'", TextView.class);
    target.btnFinishBiking = Utils.findRequiredViewAsType(source, R.id.btn_finish_biking, "field 'btnFinishBiking'", Button.class);
    target.tvLeftFreeCardCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_wallet_free_card_count, "field 'tvLeftFreeCardCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishBikingActivity target = this.target;
    // A second unbind throws because target is already null. Setting the fields to null frees the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvFinishFee = null;
    target.tvFinishTime = null;
    target.tvFinishWalletRemain = null;
    target.btnFinishBiking = null;
    target.tvLeftFreeCardCount = null;
  }
}
