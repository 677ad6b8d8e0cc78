/*
 * Binds NotificationActivity's toolbar, two text views and confirm button to their views by id,
 * and sets them back to null on unbind. The one-argument constructor searches the activity's decor
 * view, and the two-argument one searches the given root. Utils.findRequiredViewAsType throws if
 * an id is not found or the view has a different type.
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

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_notification, "field 'toolbar'", Toolbar.class);
    target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'tvNotificationTitle'", TextView.class);
    target.tvNotificationSum = Utils.findRequiredViewAsType(source, R.id.tv_notification_sum, "field 'tvNotificationSum'", TextView.class);
    target.btnNotificationYes = Utils.findRequiredViewAsType(source, R.id.btn_notification_yes, "field 'btnNotificationYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.toolbar = null;
    target.tvNotificationTitle = null;
    target.tvNotificationSum = null;
    target.btnNotificationYes = null;
  }
}
