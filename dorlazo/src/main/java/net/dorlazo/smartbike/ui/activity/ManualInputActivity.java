/*
 * Lets the user type a bike number by hand, with a flashlight toggle and a way back to QR
 * scanning. On submit, a number of exactly the input view's code length is saved under
 * temp_bike_number and posted as a ManualUnlockEvent on the default EventBus, and the screen
 * closes; any other length shows a toast. onDestroy turns off a light that is still on.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.event.ManualUnlockEvent;
import net.dorlazo.smartbike.ui.widget.NumberInputView;
import net.dorlazo.smartbike.utils.FlashLightManager;
import net.dorlazo.smartbike.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class ManualInputActivity extends BaseActivity {

    @BindView(R.id.ll_scan_qrcode)
    LinearLayout llScanQrcode;                                  //扫码开锁

    @BindView(R.id.ll_manual_input_flash)
    LinearLayout llManualInputFlash;

    @BindView(R.id.toolbar_manual_input)
    Toolbar toolbar;                                            //标题栏

    @BindView(R.id.tv_manual_input_text)
    TextView tvFlashLightText;                                  //手电筒文字

    @BindView(R.id.manual_input_view)
    NumberInputView manualInputView;                            //数字输入框

    @BindView(R.id.btn_manual_input_submit)
    Button btnSubmit;

    private String inputNumber;

    private FlashLightManager flashLightManager;

    private Boolean isLightOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maunal_input);
        // Binding precedes initActions, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar,getResources().getString(R.string.text_toolbar_manual_input));
        initActions();
    }

    /**
     * 初始化Action
     */
    public void initActions(){

        flashLightManager = new FlashLightManager(this);
        // The manager is created and initialized before the toggle listener can use it.
        flashLightManager.init();

        llManualInputFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLightOn = !isLightOn;
                if(isLightOn){
                    flashLightManager.turnOn();
                    tvFlashLightText.setText("手电筒 开");
                }else {
                    flashLightManager.turnOff();
                    tvFlashLightText.setText("手电筒 关");
                }
            }
        });

        llScanQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting UnlockActivity removes this screen, so going back from
                // scanning does not return here.
                startActivity(new Intent(ManualInputActivity.this, UnlockActivity.class));
                ManualInputActivity.this.finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputNumber = manualInputView.getText().toString();
                // Only an exact length passes: with a code length of 8, seven digits show the
                // toast and eight continue; empty input fails unless the code length is 0.
                if (inputNumber.length() == manualInputView.getCodeLength()) {
                    // The number is saved before the event is posted and the screen closes.
                    SPUtils.putString(ManualInputActivity.this,"temp_bike_number",inputNumber);
                    setExtraInfoAndJump();
                }else {
                    Toast.makeText(getApplicationContext(),"请输入完整的车牌号码",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    public void setExtraInfoAndJump(){
        // Subscribers get the number through the event; this screen finishes right after posting
        // it.
        EventBus.getDefault().post(new ManualUnlockEvent(false,inputNumber));
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the light off only when the toggle left it on.
        if(isLightOn){
            flashLightManager.turnOff();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
