/*
 * Connects the LockCodeActivity view fields to their views in the layout and clears them again.
 * The constructors look up each view by id and type under a root view and store it on the target;
 * unbind sets all nine fields back to null and can run only once per binding.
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

/**
 * Butter Knife Binding
 */

public class LockCodeActivity_ViewBinding implements Unbinder {

    private LockCodeActivity target;

    @UiThread
    public LockCodeActivity_ViewBinding(LockCodeActivity target) {
        // With no explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockCodeActivity_ViewBinding(LockCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has another type, naming the
        // quoted field in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_lock_code, "field 'toolbar'", Toolbar.class);
        target.tvBikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_lock_code_bike_number, "field 'tvBikeNumber'", TextView.class);
        target.tvBikeLockCode = Utils.findRequiredViewAsType(source, R.id.tv_lock_code, "field 'tvBikeLockCode'", TextView.class);
        target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_lock_code_flash, "field 'llFlash'", LinearLayout.class);
        target.tvFlashLightText = Utils.findRequiredViewAsType(source, R.id.tv_lock_code_flash_light_text, "field 'tvFlashLightText'", TextView.class);
        target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_lock_code_insurance, "field 'tvInsurance'", TextView.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_lock_code_yes, "field 'btnFinish'", Button.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_lock_code_countdown,"field 'tvCountDown'",TextView.class);
        target.tvCountdownExtra = Utils.findRequiredViewAsType(source,R.id.tv_lock_code_countdown_extra,"field 'tvCountdownExtra'",TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LockCodeActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        target.toolbar = null;
        target.tvBikeNumber = null;
        target.tvBikeLockCode = null;
        target.llFlash = null;
        target.tvFlashLightText = null;
        target.tvInsurance = null;
        target.btnFinish = null;
        target.tvCountDown = null;
        target.tvCountdownExtra = null;
    }
}
