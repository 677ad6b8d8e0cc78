/*
 * Lets the user pick a recharge amount and a payment method, asks the server for a payment order,
 * then hands that order to the Alipay or WeChat Pay SDK. A click on the recharge button shows a
 * blocking progress dialog and calls the presenter; the callbacks onRechargeRequestSuccess and
 * onRechargeRequestError both close that dialog. Alipay runs on a worker thread and posts its
 * result to payHandler, which shows a toast and, on success, opens the notification screen. The
 * chosen amount lives in selectedRechargeSum, which the grid click listener, both pay calls and
 * the result screen share.
 */
package net.dorlazo.smartbike.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.mellezo.smartbike.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.adapter.RechargeRVAdapter;
import net.dorlazo.smartbike.app.BaseApplication;
import net.dorlazo.smartbike.bean.CommonPayBillParamsBean;
import net.dorlazo.smartbike.bean.PayResult;
import net.dorlazo.smartbike.bean.RechargeBean;
import net.dorlazo.smartbike.network.callBack.RechargeCallBack;
import net.dorlazo.smartbike.network.presenter.RechargePresenter;
import net.dorlazo.smartbike.utils.AppUtils;
import net.dorlazo.smartbike.utils.SPUtils;

public class RechargeActivity extends BaseActivity implements RechargeCallBack, WXPayEntryActivity.OnWXPayResultListener {
    @BindView(R.id.toolbar_recharge)
    Toolbar toolbar;
    @BindView(R.id.rg_payment)
    RadioGroup rgPayment;
    @BindView(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @BindView(R.id.rb_alipay)
    RadioButton rbAliPay;
    @BindView(R.id.btn_recharge_now)
    Button btnRecharge;
    @BindView(R.id.rv_recharge_tags)
    RecyclerView rvRechargeTags;
    @BindView(R.id.tv_recharge_protocol)
    TextView tvRechargeProtocol;

    /**
     * Payment type codes sent with doRecharge; the same "2" is stored under pay_type once a WeChat
     * order arrives.
     */
    private static final String TYPE_ALIPAY = "1";
    private static final String TYPE_WECHATPAY = "2";
    /**
     * Id of the checked radio button, read at each click; with nothing checked it is -1, which
     * falls to the default branch and starts no payment.
     */
    private int paymentID;
    /**
     * Amount sent to the server and shown on the result screen; it starts at 200 to match grid
     * position 0 before any tap.
     */
    private float selectedRechargeSum = 200f;
    /**
     * Message codes for payHandler; only the Alipay code leads to any handling.
     */
    private static final int SDK_ALIPAY_FLAG = 1;
    private static final int SDK_WXPAY_FLAG = 2;
    private static final String RECHARGE_PROTOCOL_URL = "http://www.bikeshare.example/share/app/recharge";
    /**
     * Set by showProgressDialog and closed by disMissDialog, so a dismiss must always follow a
     * show.
     */
    private MaterialDialog dialog;
    /**
     * Order string passed to PayTask.payV2; it is filled in just before the Alipay thread starts.
     */
    private String orderInfoParam;
    /**
     * WeChat order fields, null until a wxpay answer arrives, and set before the WeChat thread
     * starts.
     */
    private CommonPayBillParamsBean payBillParams = null;
    /**
     * Points at the most recently created RechargeActivity; each onCreate overwrites it, and
     * nothing in this class clears it.
     */
    public static WXPayEntryActivity.OnWXPayResultListener onWXPayResultListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        onWXPayResultListener = this;
        initToolBarWithBackAction(toolbar, getResources().getString(R.string.text_toolbar_recharge));
        initActions();
        initRVRecharge();
    }

    /**
     * Every call runs initUserData() and builds a new presenter. In the callers, the receiver
     * getPresenter() is evaluated before the arguments, so getRequestUserId(), getSign() and
     * getTimeStamp() run after initUserData().
     */
    public RechargePresenter getPresenter() {
        initUserData();
        return new RechargePresenter(this);
    }

    public void initActions() {
        //btn_recharge
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentID = rgPayment.getCheckedRadioButtonId();
                switch (paymentID) {
                    case R.id.rb_alipay:
                        startAliPayProgress(selectedRechargeSum);
                        break;
                    case R.id.rb_wechat_pay:
                        startWeChatPayProgress(selectedRechargeSum);
                        break;
                    default:
                        break;

                }
            }
        });

        //SpannableString
        SpannableString protocolText = new SpannableString("*点击充值即表示阅读并同意《充值协议》");
        // The clickable span covers only the last six characters, the bracketed protocol title, so
        // just that part acts as a link.
        protocolText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The paint takes its size in pixels, so 13 dip is converted for the screen
                // density.
                ds.setTextSize(AppUtils.dip2px(getApplicationContext(), 13));
                ds.setFakeBoldText(true);   //粗体
                ds.setColor(getResources().getColor(R.color.theme_light_color));
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // Opens the protocol page in the in-app web view, with the owner id added as a
                // query parameter.
                jumpToWebView(getResources().getString(R.string.text_toolbar_user_protocol), RECHARGE_PROTOCOL_URL + "?ownerid=" + getOwnerId());
            }
        }, protocolText.length() - 6, protocolText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRechargeProtocol.append(protocolText);
        tvRechargeProtocol.setText(protocolText);
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight hides the press color.
        tvRechargeProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvRechargeProtocol.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * The amount goes out as String.valueOf(sum), so choosing 50 sends "50.0".
     */
    private void startAliPayProgress(float sum) {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the request
        // callbacks dismisses it.
        showProgressDialog(this, "提示", "正在请求支付...");
        //ALIPAY TAG
        getPresenter().doRecharge(getRequestUserId(), getSign(), getTimeStamp(), TYPE_ALIPAY, String.valueOf(sum));
        Log.v("rb", "-----------> rb_ali_pay progress..." + sum + "元");
    }

    private void startWeChatPayProgress(float sum) {
        showProgressDialog(this, "提示", "正在请求支付...");
        //WECHATPAY TAG
        getPresenter().doRecharge(getRequestUserId(), getSign(), getTimeStamp(), TYPE_WECHATPAY, String.valueOf(sum));
        Log.v("rb", "-----------> rb_wechat_pay progress..." + sum + "元");
    }

    public void initRVRecharge() {
        // Labels come from the string array, but the amount is set by position below, so the array
        // order must match 200, 100, 50 and 10.
        String[] rechargeAmount = getResources().getStringArray(R.array.recharge_amount);
        final List<String> rechargeSums = new ArrayList<>();
        for (String amount : rechargeAmount) {
            rechargeSums.add(amount);
        }

        final RechargeRVAdapter adapter = new RechargeRVAdapter(this, rechargeSums);
        rvRechargeTags.setLayoutManager(new GridLayoutManager(this, 2));
        rvRechargeTags.setAdapter(adapter);

        adapter.setOnItemClickListener(new RechargeRVAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                // Positions 0 to 3 map to 200, 100, 50 and 10; any other position keeps the
                // previous amount.
                switch (position) {
                    case 0:
                        selectedRechargeSum = 200f;
                        break;
                    case 1:
                        selectedRechargeSum = 100f;
                        break;
                    case 2:
                        selectedRechargeSum = 50f;
                        break;
                    case 3:
                        selectedRechargeSum = 10f;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Created on the main thread together with the activity, so messages posted from the payment
     * threads are handled on the main thread, where toasts and navigation can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
                        // Success also finishes this screen through jumpToNotificationActivity.
                        jumpToNotificationActivity();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(getApplicationContext(), "用户取消支付", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(getApplicationContext(), "充值失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Any status code other than 9000, 6001 or 4000 ends here with no message.
                    break;
                // The WeChat thread posts this code after sending its request, and nothing is done
                // with it here.
                case SDK_WXPAY_FLAG:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on its own thread because payV2 blocks until the Alipay flow ends; the raw result map
     * is then handed to payHandler.
     */
    Runnable aliPayRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(RechargeActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfoParam, true);
            Message msg = new Message();
            msg.what = SDK_ALIPAY_FLAG;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    };

    /**
     * Builds and sends the WeChat request off the main thread, then posts SDK_WXPAY_FLAG.
     */
    Runnable wechatPayRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造支付请求对象
            wechatPay(payBillParams);
            Message msg = new Message();
            msg.what = SDK_WXPAY_FLAG;
            payHandler.sendMessage(msg);
        }
    };

    /**
     * The amount prints as a float, so 200f shows as "200.0元"; finishing keeps Back from returning
     * here.
     */
    public void jumpToNotificationActivity() {
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra("toolbar_title", "充值结果");
        intent.putExtra("notification_title", "充值成功");
        intent.putExtra("notification_sum", String.valueOf(selectedRechargeSum) + "元");
        startActivity(intent);
        finish();
    }

    /**
     * Copies the seven order fields from the server into a PayReq and sends it through the WeChat
     * API held by BaseApplication; payBillParams must already be set.
     */
    private void wechatPay(CommonPayBillParamsBean payBillParams) {
        PayReq payReq = new PayReq();
        payReq.appId = payBillParams.getAppId();
        payReq.partnerId = payBillParams.getPartnerId();
        payReq.prepayId = payBillParams.getPrepayId();
        payReq.packageValue = payBillParams.getPackageValue();
        payReq.nonceStr = payBillParams.getNoncestr();
        payReq.timeStamp = payBillParams.getTimestamp();
        payReq.sign = payBillParams.getSign();

        BaseApplication.getWXApi().sendReq(payReq);
    }

    @Override
    public void showProgressDialog(Activity context, String title, String content) {
        // An indeterminate dialog that cannot be cancelled; each call replaces the stored
        // reference to any earlier dialog.
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .cancelable(false)
                .content(content)
                .progress(true, 0)
                .show();
    }

    @Override
    public void disMissDialog() {
        dialog.dismiss();
    }

    /**
     * Passes the URL and title as extras, and this screen stays open beneath the web view.
     */
    public void jumpToWebView(String title, String webUrl) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("tool_bar_title", title);
        startActivity(intent);
    }

    @Override
    public void onRechargeRequestSuccess(RechargeBean rechargeBean) {
        // The progress dialog closes first, whatever the pay source is.
        disMissDialog();

        // Only "alipay" and "wxpay" start a payment; any other source just leaves the dialog
        // closed.
        String payType = rechargeBean.getRechargeData().getPaySrc();

        // For Alipay, the order string arrives in the sign field of the recharge parameters.
        if (payType.equals("alipay")) {
            //alipay
            orderInfoParam = rechargeBean.getRechargeData().getRechargeParam().getSign();
            Thread aliPayThread = new Thread(aliPayRunnable);
            aliPayThread.start();

        } else if (payType.equals("wxpay")) {

            //wechat pay
            payBillParams = rechargeBean.getRechargeData().getRechargeParam();
            Thread wxPay = new Thread(wechatPayRunnable);
            wxPay.start();
            // Records WeChat as the last payment type, using the same "2" as TYPE_WECHATPAY.
            SPUtils.putString(this, "pay_type", "2");

        }
    }

    @Override
    public void onRechargeRequestError() {
        disMissDialog();
        Toast.makeText(getApplicationContext(), "请求支付失败, 请重试或检查网络设置", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWXPaySuccess() {
        // Closes the screen after a WeChat payment is reported successful; unlike Alipay, no
        // result screen opens.
        finish();
    }
}
