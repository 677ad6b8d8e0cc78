/*
 * Connects BikingRecordActivity's toolbar, record list and empty placeholder to the views with
 * matching IDs, and later clears them. The one-argument constructor looks them up in the window's
 * decor view. unbind nulls the fields and the stored target, so calling it twice throws
 * IllegalStateException.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class BikingRecordActivity_ViewBinding implements Unbinder {
  private BikingRecordActivity target;

  @UiThread
  public BikingRecordActivity_ViewBinding(BikingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BikingRecordActivity_ViewBinding(BikingRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is absent or the view is not of the given class, so
    // the layout must contain all three views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_biking_record, "field 'toolbar'", Toolbar.class);
    target.llNoBikingRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_biking_record_place_holder, "field 'llNoBikingRecord'", LinearLayout.class);
    target.rvBikingRecord = Utils.findRequiredViewAsType(source, R.id.rv_biking_record, "field 'rvBikingRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BikingRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llNoBikingRecord = null;
    target.rvBikingRecord = null;
  }
}
