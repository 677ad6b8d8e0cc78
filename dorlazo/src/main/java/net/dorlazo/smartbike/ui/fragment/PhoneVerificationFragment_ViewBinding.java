/*
 * Fills the six view fields of PhoneVerificationFragment from the view passed in and clears them
 * in unbind. Unlike the activity bindings, it has only the two-argument constructor, since a
 * fragment has no window of its own to search.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class PhoneVerificationFragment_ViewBinding implements Unbinder {
  private PhoneVerificationFragment target;

  /**
   * source must be the fragment's own inflated layout. Searching another root would miss these ids
   * and throw.
   */
  @UiThread
  public PhoneVerificationFragment_ViewBinding(PhoneVerificationFragment target, View source) {
    this.target = target;

    target.tvUserProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'etRegisterCode'", EditText.class);
    target.btnGetRegisterCode = Utils.findRequiredViewAsType(source, R.id.btn_register_get_code, "field 'btnGetRegisterCode'", Button.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException. After unbind the
    // fragment's fields are null, so code running later must not use them.
    this.target = null;

    target.tvUserProtocol = null;
    target.etRegisterPhone = null;
    target.etRegisterCode = null;
    target.btnGetRegisterCode = null;
    target.etInviteCode = null;
    target.btnRegister = null;
  }
}
