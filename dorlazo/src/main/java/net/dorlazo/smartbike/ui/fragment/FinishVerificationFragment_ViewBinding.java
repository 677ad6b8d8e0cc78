/*
 * Connects the finish button field to its view by id, and sets it back to null on unbind. A second
 * unbind throws, because target is cleared after the first.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;

public class FinishVerificationFragment_ViewBinding implements Unbinder {
    private FinishVerificationFragment target;

    @UiThread
    public FinishVerificationFragment_ViewBinding(FinishVerificationFragment target, View source) {
        this.target = target;

        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish_verification, "field 'btnFinish'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinishVerificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFinish = null;
    }
}
