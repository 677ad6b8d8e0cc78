/*
 * Binds three views of an AboutActivity to its fields and clears them again. A constructor looks
 * each view up in a source view and assigns it to the matching field, and unbind sets the fields
 * back to null. Each binding can be unbound only once, because a second call finds the target
 * already cleared and throws.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.view.AdaptListView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // layout are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_about, "field 'toolbar'", Toolbar.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_about_version_name, "field 'tvVersionName'", TextView.class);
    target.lvAboutInfo = Utils.findRequiredViewAsType(source, R.id.lv_about_info, "field 'lvAboutInfo'", AdaptListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvVersionName = null;
    target.lvAboutInfo = null;
  }
}
