/*
 * Runs a phone-number login screen: the user types an 11-digit number, asks for an SMS code, then
 * submits the number, the code and an optional invite code. Each request goes through a new
 * PhoneVerifyPresenter, which answers through the four PhoneVerifyCallBack methods here, and each
 * of those closes the shared progress dialog. The SMS reply supplies orderId, which the later
 * login request sends back together with the typed code. A 60-second countdown locks the send
 * button between requests, and isTimerOnProgress is shared between the timer and the phone-number
 * watcher so that editing the number cannot unlock it early. On login success the profile fields
 * are written through SPUtils, and the host activity, which must implement
 * OnFinishPhoneVerificationListener, is then notified.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.UserInfoBean;
import net.dorlazo.smartbike.network.callBack.PhoneVerifyCallBack;
import net.dorlazo.smartbike.network.presenter.PhoneVerifyPresenter;
import net.dorlazo.smartbike.ui.activity.WebViewActivity;
import net.dorlazo.smartbike.utils.AppUtils;
import net.dorlazo.smartbike.utils.CountDownTimer;
import net.dorlazo.smartbike.utils.SPUtils;

/**
 * The view fields below are filled by ButterKnife in onViewCreated and released in onDestroyView,
 * so they may only be touched while the view exists.
 */
public class PhoneVerificationFragment extends BaseFragment implements PhoneVerifyCallBack {

    @BindView(R.id.tv_login_user_protocol)
    TextView tvUserProtocol;// 用户协议

    private static final String USER_PROTOCOL_URL = "http://www.bikeshare.example/share/app/agreement";

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;// 手机号码输入框

    @BindView(R.id.et_register_verification_code)
    EditText etRegisterCode;// 验证码输入框

    @BindView(R.id.btn_register_get_code)
    Button btnGetRegisterCode;// 发送验证码按键

    @BindView(R.id.et_invite_code)
    EditText etInviteCode;// 邀请码

    @BindView(R.id.btn_register)
    Button btnRegister;// 登录按钮

    /**
     * Null until onSendSmsSuccess stores the id from an SMS reply; each later successful send
     * overwrites it, so login sends the id of the most recent one.
     */
    private String orderId;// 验证码ID,用于验证码校验
    private String inviteCode;// 邀请码

    private Context context;// 上下文
    private Unbinder unbinder;// ButterKnife变量
    private MaterialDialog dialog; // 加载对话框

    /**
     * True from the first tick until reSetSendButton or onDestroyView clears it; the phone watcher
     * reads it so typing during a countdown leaves the button locked.
     */
    private Boolean isTimerOnProgress = false;//是否正在计时
    /**
     * Runs 60000 ms in 1000 ms steps; each tick shows the whole seconds left using integer
     * division, e.g. 42750 ms gives "42秒后可重发", and keeps the button unclickable.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isTimerOnProgress = true;
            btnGetRegisterCode.setText(millisUntilFinished / 1000 + "秒后可重发");
            btnGetRegisterCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the button goes back to "获取验证码", enabled only if the
            // number field still holds 11 characters.
            reSetSendButton();
            Log.v("timer", "-------->onfinish");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_phone_verification, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // ButterKnife has to bind before initActions, because every listener set there goes on a
        // bound view.
        super.onViewCreated(view, savedInstanceState);

        // 绑定ButterKnife
        unbinder = ButterKnife.bind(this, view);

        // 初始化上下文
        context = this.getContext();

        // 初始化监听
        initActions();

        // 获取Presenter
        getPresenter();

    }

    /**
     * Loads the user data that the signed request parameters need, then returns a new presenter
     * that reports back to this fragment; nothing keeps the instance between calls.
     */
    public PhoneVerifyPresenter getPresenter() {

        initUserData();

        return new PhoneVerifyPresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity is what receives the login-finished signal, so it must implement
            // the listener; otherwise attaching fails with a ClassCastException naming the
            // activity.
            onFinishPhoneVerificationListener = (OnFinishPhoneVerificationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFinishPhoneVerificationListener");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick or finish runs after the fragment is destroyed.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown draws on the button, which unbind takes away.
        if (timer != null)
            timer.cancel();
        isTimerOnProgress = false;
        unbinder.unbind();
    }

    public void initActions() {

        // The send button starts locked and opens only when the watcher sees an 11-character
        // number.
        btnGetRegisterCode.setClickable(false);

        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly 11 characters makes the button clickable unless a countdown is running,
                // in which case it stays locked and keeps its grey countdown look; any other
                // length, e.g. 10 or 12, locks and greys it.
                if (editable.length() == 11) {
                    btnGetRegisterCode.setClickable(!isTimerOnProgress);

                    if (!isTimerOnProgress) {
                        btnGetRegisterCode.setBackgroundResource(R.drawable.shape_register_background_blue);
                        btnGetRegisterCode.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    btnGetRegisterCode.setClickable(false);

                    btnGetRegisterCode.setBackgroundResource(R.drawable.shape_register_background);
                    btnGetRegisterCode.setTextColor(getResources().getColor(R.color.grey500));
                }
            }
        });

        // 获取验证码
        btnGetRegisterCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sending needs a non-empty number of exactly 11 characters that AppUtils.isMobile
                // accepts; otherwise only a toast appears and no countdown starts.
                String registerNumber = etRegisterPhone.getText().toString();

                // 检查手机号码格式是否正确
                if (!TextUtils.isEmpty(registerNumber) && getPhoneNumberLength() == 11 && AppUtils.isMobile(registerNumber)) {

                    // 设置"重发验证码"按键状态
                    btnGetRegisterCode.setBackgroundResource(R.drawable.shape_register_background);
                    // The button is greyed and the countdown started before the request goes out,
                    // so it cannot be tapped again while the SMS is pending; onSendSmsError
                    // reverses both.
                    btnGetRegisterCode.setTextColor(getResources().getColor(R.color.grey500));

                    // 设置验证码获取倒计时
                    timer.start();

                    // 初始化用户数据
                    initUserData();

                    // 显示加载框
                    showProgressDialog(getActivity(), "提示", "正在发送验证码...");

                    // 发送验证码
                    getPresenter().sendSMS(getUserId(), getSign(), getTimeStamp(), etRegisterPhone.getText().toString());

                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 提交登录 -- > 注册
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the phone and code fields must be non-empty, and their format is not
                // checked again; orderId is whatever the last successful SMS send stored, or null
                // if none has succeeded.
                if (isEditTextNotNull()) {

                    // 判断是否包含邀请码
                    if (!TextUtils.isEmpty(etInviteCode.getText())) {
                        inviteCode = etInviteCode.getText().toString();
                    } else {
                        inviteCode = "0";
                    }

                    // 显示对话框
                    showProgressDialog(getActivity(), "提示", "正在登录...");

                    // 开始登录
                    getPresenter().startPhoneVerify(getUserId(), getSign(), getTimeStamp(),
                            etRegisterPhone.getText().toString(), orderId, etRegisterCode.getText().toString(), inviteCode);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "请完善所填信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 设置协议
        SpannableString userProtocolSpannableString = new SpannableString("*提交验证即表示阅读并同意《用车服务条款》");

        // The clickable span covers the last 8 characters, which are exactly 《用车服务条款》; tapping it
        // opens the terms page in WebViewActivity with the owner id added as the ownerid query
        // parameter.
        userProtocolSpannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn at 13dp converted to pixels, bold, in the theme colour and
                // without the default underline.
                ds.setTextSize(AppUtils.dip2px(getActivity().getApplicationContext(), 13));
                ds.setFakeBoldText(true);
                ds.setColor(getResources().getColor(R.color.theme_light_color));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View view) {

                jumpToWebView(getResources().getString(R.string.text_toolbar_user_protocol), USER_PROTOCOL_URL + "?ownerid=" + getOwnerId());

            }
        }, userProtocolSpannableString.length() - 8, userProtocolSpannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvUserProtocol.append(userProtocolSpannableString);
        tvUserProtocol.setText(userProtocolSpannableString);
        // LinkMovementMethod routes touches on the text to the ClickableSpan; without it the terms
        // link would not respond.
        tvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // A transparent highlight hides the background flash that a tapped link would otherwise
        // show.
        tvUserProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    // 检查是否空输入框
    public Boolean isEditTextNotNull() {

        if (TextUtils.isEmpty(etRegisterPhone.getText()) || TextUtils.isEmpty(etRegisterCode.getText()))
            return false;
        else
            return true;
    }

    // 获取手机号长度
    public int getPhoneNumberLength() {

        return etRegisterPhone.getText().toString().length();

    }

    // 获取验证码倒计时结束后恢复"发送验证码"按键状态
    public void reSetSendButton() {

        // Called from the timer's onFinish and from onSendSmsError; clearing the flag first lets
        // the phone watcher enable the button again.
        isTimerOnProgress = false;

        btnGetRegisterCode.setText("获取验证码");

        // The same 11-character rule as the watcher decides whether the restored button is live
        // and blue or locked and grey.
        if (getPhoneNumberLength() == 11) {

            btnGetRegisterCode.setClickable(true);

            btnGetRegisterCode.setTextColor(getResources().getColor(R.color.white));
            btnGetRegisterCode.setBackgroundResource(R.drawable.shape_register_background_blue);

        } else {

            btnGetRegisterCode.setTextColor(getResources().getColor(R.color.grey500));
            btnGetRegisterCode.setClickable(false);

            btnGetRegisterCode.setBackgroundResource(R.drawable.shape_register_background);

        }
    }

    /**
     * Set in onAttach from the host activity; onLoginSuccess calls it only after the session data
     * is stored.
     */
    OnFinishPhoneVerificationListener onFinishPhoneVerificationListener;

    public interface OnFinishPhoneVerificationListener {
        void onFinishPhoneVerification();
    }

    @Override
    public void onLoginSuccess(UserInfoBean bean) {

        disMissDialog();

        // The login flag and the profile fields go to SPUtils under fixed keys before the activity
        // is notified, so they are already stored when it is told.
        SPUtils.putInt(context, "user_is_login", 1);

        SPUtils.putString(context, "user_id", String.valueOf(bean.getUserData().getUserId()));
        SPUtils.putString(context, "user_nick_name", bean.getUserData().getNickName());
        SPUtils.putString(context, "user_avatar_url", bean.getUserData().getAvatar());
        SPUtils.putString(context, "user_token", bean.getUserData().getToken());
        SPUtils.putString(context, "user_phone_number", bean.getUserData().getPhoneNumber());
        SPUtils.putString(context, "user_money", bean.getUserData().getMoney());
        SPUtils.putString(context, "user_deposit", bean.getUserData().getDeposit());
        SPUtils.putString(context, "user_deposit_state", bean.getUserData().getDepositState());
        SPUtils.putInt(context, "user_credit_value", bean.getUserData().getCreditValue());
        SPUtils.putString(context, "user_is_cert", bean.getUserData().getIsVerification());

        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();

        onFinishPhoneVerificationListener.onFinishPhoneVerification();

    }

    @Override
    public void onSendSmsSuccess(String bodyOrderId) {

        disMissDialog();

        // The id returned for this SMS is kept for the login request, which sends it along with
        // the typed code.
        orderId = bodyOrderId;

        Toast.makeText(getActivity(), "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onLoginError() {

        disMissDialog();

        // A failed login is reported as a wrong code only while a network connection exists;
        // otherwise it is reported as a network failure.
        if (AppUtils.isNetworkConnected(getActivity()))
            Toast.makeText(getActivity(), "验证码错误,请重试", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getActivity(), "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSendSmsError() {

        disMissDialog();

        // Stopping the countdown and restoring the button lets the user ask for a new code at once
        // instead of waiting out the 60 seconds.
        if (timer != null) {
            timer.cancel();//停止计时
            reSetSendButton();
        }

        Toast.makeText(getActivity(), "发送短信失败,请重试", Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows an indeterminate progress dialog the user cannot dismiss and stores it in dialog; each
     * call replaces the stored one, so disMissDialog closes only the latest.
     */
    public void showProgressDialog(Activity context, String title, String content) {

        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .cancelable(false)
                .content(content)
                .progress(true, 0)
                .show();

    }

    /**
     * Expects showProgressDialog to have run first, since dialog is only assigned there; each
     * presenter callback here calls this.
     */
    public void disMissDialog() {
        dialog.dismiss();
    }

    /**
     * Opens WebViewActivity with the page address under "web_url" and the toolbar title under
     * "tool_bar_title".
     */
    public void jumpToWebView(String toolBarTitle, String webUrl) {

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("tool_bar_title", toolBarTitle);
        startActivity(intent);

    }
}
