/*
 * Fills the five view fields of UnlockActivity by looking up each id under a source view and
 * casting it to the field's type, and sets them back to null in unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. A missing
 * or wrongly typed view makes Utils.findRequiredViewAsType throw.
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

import com.mylhyl.zxing.scanner.ScannerView;

import net.dorlazo.smartbike.R;

public class UnlockActivity_ViewBinding implements Unbinder {
  private UnlockActivity target;

  @UiThread
  public UnlockActivity_ViewBinding(UnlockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockActivity_ViewBinding(UnlockActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_unlock, "field 'toolbar'", Toolbar.class);
    target.llManualInput = Utils.findRequiredViewAsType(source, R.id.ll_manual_input, "field 'llManualInput'", LinearLayout.class);
    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
    target.tvScanFlashLight = Utils.findRequiredViewAsType(source, R.id.tv_scan_flash_light_text, "field 'tvScanFlashLight'", TextView.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llManualInput = null;
    target.llFlash = null;
    target.tvScanFlashLight = null;
    target.scannerView = null;
  }
}
