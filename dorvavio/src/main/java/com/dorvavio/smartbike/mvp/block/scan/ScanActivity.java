/*
 * Hosts a code scanner that runs only while the screen is in the foreground and returns a scanned
 * or typed code to its caller. Typing goes through InputActivity, whose reply is passed to
 * finishWithCode just like a scan result.
 */
package com.dorvavio.smartbike.mvp.block.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.input.InputActivity;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;

public class ScanActivity extends BaseActivity<ScanPresenter>
        implements ScanView {
    /**
     * Mirrors the torch state the presenter was last told; pausing resets both to off.
     */
    private boolean flashOn;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter() {
        presenter = new ScanPresenterImpl(context ,this ,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent componentsEvent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getScannerView().startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.getScannerView().stopScan();
        flashOn = false;
        presenter.setFlashOn(flashOn);
    }

    /**
     * Assigned once when the class loads. The onActivityResult parameter shadows this field, so
     * the comparison uses the qualified ScanActivity.requestCode.
     */
    private static final int requestCode = IdGenerator.generateId();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScanActivity.requestCode) {
            // A null reply leaves the scanner open.
            if (data != null) {
                finishWithCode(data.getExtras().getString("data"));
            }
        }
    }

    @Override
    public void openInput() {
        startActivityForResult(new Intent(context, InputActivity.class), requestCode);
    }

    @Override
    public void finishWithCode(String code) {
        Intent intent = new Intent();
        intent.putExtras(new BundleBuilder()
                .put("data", code).build());
        // The code travels in the extras under "data"; the result code set is RESULT_CANCELED, so
        // a caller reads the extras rather than checking for RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void toggleFlash() {
        flashOn = !flashOn;
        presenter.setFlashOn(flashOn);
    }
}
