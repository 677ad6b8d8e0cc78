/*
 * Connects the ID fragment's name field, number field and submit button to views by id. unbind
 * sets them back to null, and once target is cleared a second unbind throws.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class IDVerificationFragment_ViewBinding implements Unbinder {
    private IDVerificationFragment target;

    @UiThread
    public IDVerificationFragment_ViewBinding(IDVerificationFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time when the id is missing or the view has another type.
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_register_real_name, "field 'etRealName'", EditText.class);
        target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_register_id_number, "field 'etIdNumber'", EditText.class);
        target.btnVerification = Utils.findRequiredViewAsType(source, R.id.btn_id_verification, "field 'btnVerification'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IDVerificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRealName = null;
        target.etIdNumber = null;
        target.btnVerification = null;
    }
}
