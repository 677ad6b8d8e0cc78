/*
 * Connects FeedBackActivity's seven view fields to the views with the matching ids and releases
 * them again. The one-argument constructor searches from the activity window's decor view. Each
 * lookup fails at once if its view is missing or has another type, and the error names the field.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_feedback, "field 'toolbar'", Toolbar.class);
    target.rvFeedBackTags = Utils.findRequiredViewAsType(source, R.id.rv_feedback_tags, "field 'rvFeedBackTags'", RecyclerView.class);
    target.ivPickedImage = Utils.findRequiredViewAsType(source, R.id.iv_feed_picked_image, "field 'ivPickedImage'", ImageView.class);
    target.rlPickImages = Utils.findRequiredViewAsType(source, R.id.rl_pick_images, "field 'rlPickImages'", RelativeLayout.class);
    target.etBikeNumber = Utils.findRequiredViewAsType(source, R.id.et_feedback_bike_number, "field 'etBikeNumber'", EditText.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_feedback_bike_remarks, "field 'etRemarks'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of running twice. Setting
    // each field to null makes the activity drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvFeedBackTags = null;
    target.ivPickedImage = null;
    target.rlPickImages = null;
    target.etBikeNumber = null;
    target.etRemarks = null;
    target.btnSubmit = null;
  }
}
