/*
 * Binds ConsumeDetailFragment's list and placeholder fields by id when constructed and nulls them
 * in unbind, which may run only once per binding.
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

public class ConsumeDetailFragment_ViewBinding implements Unbinder {
  private ConsumeDetailFragment target;

  @UiThread
  public ConsumeDetailFragment_ViewBinding(ConsumeDetailFragment target, View source) {
    this.target = target;

    target.lvConsumeDetail = Utils.findRequiredViewAsType(source, R.id.lv_wallet_consume_detail, "field 'lvConsumeDetail'", ListView.class);
    target.llNoConsumeDetail = Utils.findRequiredViewAsType(source, R.id.ll_no_consume_detail_place_holder, "field 'llNoConsumeDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a second unbind call be detected and
    // rejected.
    this.target = null;

    target.lvConsumeDetail = null;
    target.llNoConsumeDetail = null;
  }
}
