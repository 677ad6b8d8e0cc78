/*
 * Binds the scan screen's ScannerView and its two buttons, and routes every user action back to
 * the ScanView. A decoded code goes to finishWithCode, the torch button to toggleFlash and the
 * input button to openInput. The torch state is kept by the view, which calls setFlashOn with the
 * new state. The camera runs only between the startScan and stopScan calls of the returned
 * Scanner.
 */
package com.dorvavio.smartbike.mvp.block.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.dorvavio.smartbike.R;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;

/**
 * The QR scanner, the torch button and the button for entering the number by hand.
 */
public class ScanPresenterImpl implements ScanPresenter {
    private Context context;
    private ScanView view;
    private ScannerView scannerView;
    private Button btnFlash;

    public ScanPresenterImpl(Context context, final ScanView view, ScanActivity activity) {
        this.context = context;
        this.view = view;
        scannerView = activity.findViewById(R.id.scanner_view);
        scannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                // Only the raw text is passed on; the parsed result and the barcode bitmap are
                // ignored.
                view.finishWithCode(rawResult.getText());
            }
        });
        btnFlash = activity.findViewById(R.id.btn_flash);
        btnFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.toggleFlash();
            }
        });
        activity.findViewById(R.id.btn_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openInput();
            }
        });
    }

    @Override
    public Scanner getScannerView() {
        // Each call returns a new wrapper, but every wrapper drives the same scannerView.
        return new Scanner() {
            @Override
            public void startScan() {
                scannerView.onResume();
            }

            @Override
            public void stopScan() {
                scannerView.onPause();
            }
        };
    }

    @Override
    public void setFlashOn(boolean flashOn) {
        scannerView.toggleLight(flashOn);
        // The camera light and the button label are switched in the same call, so they stay in
        // step.
        btnFlash.setText(flashOn ? "关闭手电筒" : "打开手电筒");
    }
}
