/*
 * Binds the five view fields of InviteActivity to their views by id and sets them back to null on
 * unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches the given root. Utils.findRequiredViewAsType throws if an id is not found or the
 * view has a different type.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_invite, "field 'toolbar'", Toolbar.class);
    target.llShareLink = Utils.findRequiredViewAsType(source, R.id.ll_share_with_link, "field 'llShareLink'", LinearLayout.class);
    target.llShareToWechatFriend = Utils.findRequiredViewAsType(source, R.id.ll_share_to_wechat_friend, "field 'llShareToWechatFriend'", LinearLayout.class);
    target.llShareToWechatFriendCircle = Utils.findRequiredViewAsType(source, R.id.ll_share_to_wechat_friend_circle, "field 'llShareToWechatFriendCircle'", LinearLayout.class);
    target.tvInviteDetail = Utils.findRequiredViewAsType(source, R.id.tv_invite_detail, "field 'tvInviteDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // unbind may run only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.toolbar = null;
    target.llShareLink = null;
    target.llShareToWechatFriend = null;
    target.llShareToWechatFriendCircle = null;
    target.tvInviteDetail = null;
  }
}
