/*
 * Drives the SMS code step. bindData stores the phone and image code and starts a 60 second lock
 * on resend, and the resend and login taps go to the view. bindData must run before login is
 * tapped, because login reads the stored bean. startCountdown cancels any running timer first, so
 * each resend restarts the lock instead of stacking timers.
 */
package com.dorvavio.smartbike.mvp.block.login.identcode;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.normal.IdentCodeBean;

/**
 * The phone the code went to, the SMS code field, resend (locked for 60 s by a countdown) and
 * login.
 */
public class IdentCodePresenterImpl implements IdentCodePresenter {
    private Context context;
    private IdentCodeView view;
    private TextView tvPhone;
    private EditText etCode;
    private Button btnResend;
    private IdentCodeBean identCodeBean;
    private CountDownTimer countDownTimer;

    public IdentCodePresenterImpl(Context context, final IdentCodeView view, View rootView) {
        this.context = context;
        this.view = view;
        tvPhone = rootView.findViewById(R.id.tv_phone);
        etCode = rootView.findViewById(R.id.et_code);
        btnResend = rootView.findViewById(R.id.btn_resend);
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.sendVerifyCode();
            }
        });
        rootView.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image code from the earlier step goes along with the SMS code. identCodeBean
                // stays null until bindData runs.
                view.login(identCodeBean.getPhone(), etCode.getText().toString(), identCodeBean.getImgcode());
            }
        });
    }

    @Override
    public void bindData(IdentCodeBean identCodeBean) {
        this.identCodeBean = identCodeBean;
        tvPhone.setText("验证码已发送至 " + identCodeBean.getPhone());
        // The first SMS was just sent by the image code step.
        startCountdown();
    }

    @Override
    public void startCountdown() {
        if (countDownTimer != null) countDownTimer.cancel();
        // The button stays disabled until onFinish enables it again, so resend can't be tapped
        // during the 60 seconds.
        btnResend.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds: 42500 ms left reads 42秒后重发, because integer division drops
                // the fraction.
                btnResend.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                btnResend.setEnabled(true);
                btnResend.setText("重新发送");
            }
        }.start();
    }

    @Override
    public String getActionName() {
        return "登录";
    }
}
