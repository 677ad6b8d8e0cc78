/*
 * Binds the six ManualInputActivity view fields by id and type and clears them on unbind, which
 * can run only once.
 */
package net.dorlazo.smartbike.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.widget.NumberInputView;

/**
 * Butter Knife Binding
 */

public class ManualInputActivity_ViewBinding implements Unbinder {

    private ManualInputActivity target;

    @UiThread
    public ManualInputActivity_ViewBinding(ManualInputActivity target) {
        // Searches the window's decor view when no root is given, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManualInputActivity_ViewBinding(ManualInputActivity target, View source) {
        this.target = target;

        // Each lookup fails if its view is missing or has the wrong type; the quoted field name
        // appears in that error.
        target.llScanQrcode = Utils.findRequiredViewAsType(source, R.id.ll_scan_qrcode, "field 'llScanQrcode'", LinearLayout.class);
        target.llManualInputFlash = Utils.findRequiredViewAsType(source,R.id.ll_manual_input_flash,"field 'llManualInputFlash'",LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_manual_input, "field 'toolbar'", Toolbar.class);
        target.tvFlashLightText = Utils.findRequiredViewAsType(source, R.id.tv_manual_input_text, "field 'tvFlashLightText'", TextView.class);
        // The input view is cast to the app's own NumberInputView type.
        target.manualInputView = Utils.findRequiredViewAsType(source,R.id.manual_input_view,"field 'manualInputView'",NumberInputView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source,R.id.btn_manual_input_submit,"field 'btnSubmit'",Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualInputActivity target = this.target;
        // Calling unbind a second time throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first releases the activity before the fields are cleared.
        this.target = null;

        target.llScanQrcode = null;
        target.llManualInputFlash = null;
        target.toolbar = null;
        target.tvFlashLightText = null;
        target.manualInputView = null;
        target.btnSubmit = null;
    }
}
