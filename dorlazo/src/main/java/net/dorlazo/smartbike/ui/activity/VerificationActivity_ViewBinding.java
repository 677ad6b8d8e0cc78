/*
 * Fills VerificationActivity's toolbar, fragmentContainer and stepView fields from a root view and
 * sets them back to null in unbind. The one-argument constructor searches the window's decor view,
 * so the activity's content view must already be set when it runs.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyz.step.FlowViewHorizontal;

import net.dorlazo.smartbike.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class, and the quoted field
    // name goes into that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_verification, "field 'toolbar'", Toolbar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.verification_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", FlowViewHorizontal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fragmentContainer = null;
    target.stepView = null;
  }
}
