/*
 * Shows the unlock code and bike number passed in through the intent, with a flashlight toggle, a
 * confirm button and an insurance note whose last four characters open a web page. onCreate reads
 * the extras before initViews so the texts are set from them. The flashlight state lives in
 * isLightOn and flips on each tap; onDestroy turns the light off if it is still on. The confirm
 * button opens a dialog whose positive button closes this screen.
 */
package net.dorlazo.smartbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.utils.AppUtils;
import net.dorlazo.smartbike.utils.FlashLightManager;

public class LockCodeActivity extends BaseActivity {

    @BindView(R.id.toolbar_lock_code)
    Toolbar toolbar;                                //标题栏

    @BindView(R.id.tv_lock_code_bike_number)
    TextView tvBikeNumber;                          //车牌号

    @BindView(R.id.tv_lock_code)
    TextView tvBikeLockCode;                        //锁码

    @BindView(R.id.ll_lock_code_flash)
    LinearLayout llFlash;                           //手电筒

    @BindView(R.id.tv_lock_code_flash_light_text)
    TextView tvFlashLightText;                      //手电筒文字

    @BindView(R.id.tv_lock_code_insurance)
    TextView tvInsurance;                            //保险信息

    @BindView(R.id.btn_lock_code_yes)
    Button btnFinish;                                //确定按钮

    @BindView(R.id.tv_lock_code_countdown)
    TextView tvCountDown;                            //倒计时

    @BindView(R.id.tv_lock_code_countdown_extra)
    TextView tvCountdownExtra;                       //倒计时后续

    /**
     * Boxed flag flipped by the flashlight listener and checked in onDestroy.
     */
    private Boolean isLightOn = false;              //手电筒是否打开

    private FlashLightManager flashLightManager;

    private String lockCode;

    private String bikeNumber;

    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_code);
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar, "开锁码");
        // Must run before initViews, which puts lockCode and bikeNumber into the text views.
        getUnlockData();
        initViews();
    }

    private void getUnlockData() {
        Intent intent = getIntent();
        lockCode = intent.getStringExtra("lock_code");
        bikeNumber = intent.getStringExtra("bike_number");
    }

    private void initViews() {

        flashLightManager = new FlashLightManager(this);
        // init runs once here, before any toggle can call turnOn or turnOff.
        flashLightManager.init();

        //初始化显示
        tvBikeNumber.setText(bikeNumber);
        tvBikeLockCode.setText(lockCode);

        llFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping first means the first tap turns the light on, since isLightOn starts
                // false.
                isLightOn = !isLightOn;
                if (isLightOn) {
                    flashLightManager.turnOn();
                    tvFlashLightText.setText("手电筒 开");
                } else {
                    flashLightManager.turnOff();
                    tvFlashLightText.setText("手电筒 关");
                }
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen does not close directly; the user has to confirm in the dialog.
                LockCodeActivity.this.showLeaveBikeCodeDialog(LockCodeActivity.this,
                        getResources().getString(R.string.text_dialog_title),
                        getResources().getString(R.string.text_dialog_content_confirm_exit_lock_code));
            }
        });

        //最后4个字可点击，跳转到保险详情
        SpannableString insuranceText = new SpannableString("青禾车已为您本次出行购买了安全保险");
        insuranceText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The clickable part gets its own size from AppUtils.dip2px of 13, bold text, the
                // theme color and no underline.
                ds.setTextSize(AppUtils.dip2px(getApplicationContext(), 13.0F));
                ds.setFakeBoldText(true);
                ds.setColor(getResources().getColor(R.color.theme_light_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The insurance page receives the owner id as its ownerid query parameter.
                jumpToWebView("保险详情","http://www.bikeshare.example/doc/baoxian.html?ownerid=" + getOwnerId());
            }
        }, insuranceText.length() - 4, insuranceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInsurance.append(insuranceText);
        tvInsurance.setText(insuranceText);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // transparent highlight hides the tap background.
        tvInsurance.setMovementMethod(LinkMovementMethod.getInstance());
        tvInsurance.setHighlightColor(Color.TRANSPARENT);

    }

    public void jumpToWebView(String title, String webUrl){
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("web_url",webUrl);
        intent.putExtra("tool_bar_title",title);
        startActivity(intent);
    }

    private void showLeaveBikeCodeDialog(Activity activity, String title, String content) {

        // Kept in a field; only the positive button has a callback, which dismisses the dialog and
        // finishes the activity.
        dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        LockCodeActivity.this.finish();
                    }
                })
                .negativeText(getResources().getString(R.string.text_negative))
                .content(content)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only turns off a light this screen left on, so leaving with the flashlight lit does not
        // keep it burning.
        if (isLightOn) {
            flashLightManager.turnOff();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
