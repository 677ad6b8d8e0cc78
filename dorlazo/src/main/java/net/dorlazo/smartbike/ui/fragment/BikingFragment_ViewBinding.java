/*
 * Connects BikingFragment's six view fields to views in the inflated layout by id, and clears them
 * again. The constructor looks each id up in source, requiring it to exist and to have the stated
 * type, with the field name used in the error message. unbind nulls every field and works once per
 * binding.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class BikingFragment_ViewBinding implements Unbinder {
  private BikingFragment target;

  @UiThread
  public BikingFragment_ViewBinding(BikingFragment target, View source) {
    this.target = target;

    // Each lookup must match the layout ids, or binding fails when the fragment's view is created.
    target.tvLockHelp = Utils.findRequiredViewAsType(source, R.id.tv_lock_help, "field 'tvLockHelp'", TextView.class);
    target.tvBikingTime = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_time, "field 'tvBikingTime'", TextView.class);
    target.tvBikingFee = Utils.findRequiredViewAsType(source, R.id.tv_biking_fragment_fee, "field 'tvBikingFee'", TextView.class);
    target.tvBikingNumber = Utils.findRequiredViewAsType(source, R.id.tv_biking_number, "field 'tvBikingNumber'", TextView.class);
    target.tvBikingLockTip = Utils.findRequiredViewAsType(source, R.id.tv_biking_lock_tips, "field 'tvBikingLockTip'", TextView.class);
    target.rlManualFinish = Utils.findRequiredViewAsType(source, R.id.rl_manual_finish_biking, "field 'rlManualFinish'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BikingFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLockHelp = null;
    target.tvBikingTime = null;
    target.tvBikingFee = null;
    target.tvBikingNumber = null;
    target.tvBikingLockTip = null;
    target.rlManualFinish = null;
  }
}
