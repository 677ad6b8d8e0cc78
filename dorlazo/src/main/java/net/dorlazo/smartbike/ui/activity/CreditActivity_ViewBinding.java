/*
 * Assigns CreditActivity's toolbar, credit bar, list, empty placeholder and title row from the
 * views with matching IDs, and clears them again in unbind. The single-argument constructor
 * searches the activity window's decor view, so it needs the content view to be set first.
 * findRequiredViewAsType fails when an ID is missing or the view has another type.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.view.AdaptListView;
import net.dorlazo.smartbike.ui.widget.ColorArcProgressBar;

public class CreditActivity_ViewBinding implements Unbinder {
  private CreditActivity target;

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditActivity_ViewBinding(CreditActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_credit, "field 'toolbar'", Toolbar.class);
    target.creditBar = Utils.findRequiredViewAsType(source, R.id.credit_bar, "field 'creditBar'", ColorArcProgressBar.class);
    target.lvCredit = Utils.findRequiredViewAsType(source, R.id.lv_credit, "field 'lvCredit'", AdaptListView.class);
    target.llNoContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_no_credit_detail_place_holder, "field 'llNoContentContainer'", LinearLayout.class);
    target.llCreditTitle = Utils.findRequiredViewAsType(source, R.id.ll_credit_title, "field 'llCreditTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because the target is taken and the field nulled first, a second unbind throws
    // IllegalStateException instead of clearing again. Afterwards all five bound fields are null,
    // so code that touches them after unbind gets a NullPointerException.
    CreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.creditBar = null;
    target.lvCredit = null;
    target.llNoContentContainer = null;
    target.llCreditTitle = null;
  }
}
