/*
 * Connects UserInfoActivity's six view fields to the views of a layout, and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one looks
 * each id up under the given root and throws if a view is missing or has the wrong type, naming
 * the field in the error. unbind clears the stored target and then all six fields.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_user_info, "field 'toolbar'", Toolbar.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_info_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nick_name, "field 'tvNickName'", TextView.class);
    target.tvUserCreditValue = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_value, "field 'tvUserCreditValue'", TextView.class);
    target.lvUserInfo = Utils.findRequiredViewAsType(source, R.id.lv_user_info, "field 'lvUserInfo'", ListView.class);
    target.rlUserLogout = Utils.findRequiredViewAsType(source, R.id.rl_user_logout, "field 'rlUserLogout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivUserAvatar = null;
    target.tvNickName = null;
    target.tvUserCreditValue = null;
    target.lvUserInfo = null;
    target.rlUserLogout = null;
  }
}
