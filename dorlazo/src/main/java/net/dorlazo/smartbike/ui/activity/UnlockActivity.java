/*
 * Scans a QR code with the camera and returns its raw text to the calling activity as the string
 * extra SCAN_RESULT with RESULT_OK, then closes. initScanUI styles the scanner view and registers
 * this activity as its completion listener, and the scanner follows the activity's resume and
 * pause. The manual-input row opens ManualInputActivity and closes this screen without setting a
 * result. The flashlight row switches the torch and its label.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;

import net.dorlazo.smartbike.R;

public class UnlockActivity extends BaseActivity implements OnScannerCompletionListener {
    @BindView(R.id.toolbar_unlock)
    Toolbar toolbar;
    @BindView(R.id.ll_manual_input)
    LinearLayout llManualInput;
    @BindView(R.id.ll_flash)
    LinearLayout llFlash;
    @BindView(R.id.tv_scan_flash_light_text)
    TextView tvScanFlashLight;
    @BindView(R.id.scanner_view)
    ScannerView scannerView;

    /**
     * Torch state for the toggle; it starts off, so the first tap turns the light on and shows
     * "手电筒 开".
     */
    private Boolean isLightOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unlock);
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar,getResources().getString(R.string.text_toolbar_scan));
        initScanUI();
        initActions();
    }


    public void initScanUI(){
        scannerView.setLaserColor(getResources().getColor(R.color.theme_light_color));
        scannerView.setDrawText(getResources().getString(R.string.text_please_focus_on_qrcode),17,R.color.white,true,40);
        scannerView.setLaserFrameBoundColor(getResources().getColor(R.color.theme_light_color));
        // Registering this activity makes OnScannerCompletion receive each decoded code.
        scannerView.setOnScannerCompletionListener(this);
    }

    public void initActions(){
        //手动输入
        llManualInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnlockActivity.this,ManualInputActivity.class));
                // No result is set, so the caller sees RESULT_CANCELED rather than a scan.
                finish();
            }
        });

        //手电筒开关
        llFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLightOn = !isLightOn;
                if (isLightOn){
                    scannerView.toggleLight(isLightOn);
                    tvScanFlashLight.setText("手电筒 开");
                }else {
                    scannerView.toggleLight(isLightOn);
                    tvScanFlashLight.setText("手电筒 关");
                }
            }
        });
    }

    @Override
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        Log.v("OnScannerCompletion","--------OnScannerCompletion");
        //接收解析结果
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // Only the raw decoded text is returned; the parsed result and the barcode bitmap are
        // dropped.
        bundle.putString("SCAN_RESULT", rawResult.getText());
        resultIntent.putExtras(bundle);
        // The result is set before finish so that the caller receives it.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the scanner view so it follows the activity's visibility.
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause to the scanner view, paired with onResume.
        scannerView.onPause();
    }



}
