/*
 * Lets the user pay the deposit amount read from stored preferences, through one of two payment
 * channels picked in a radio group. The deposit button opens a progress dialog the user cannot
 * cancel and asks a DepositPresenter for a payment order; onDepositSuccess or onDepositError
 * closes that dialog. For the "alipay" source, PayTask pays the order on a worker thread, and its
 * result map returns to mHandler. For "wxpay", the bill fields are sent as a PayReq, and the
 * outcome arrives through onWXPaySuccess, reached through the static onWXPayResultListener set in
 * onViewCreated. After a successful payment the amount is saved under "user_deposit", and the host
 * activity, which must implement OnFinishDepositVerificationListener, is told to move on.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.mellezo.smartbike.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.app.BaseApplication;
import net.dorlazo.smartbike.bean.CommonPayBillParamsBean;
import net.dorlazo.smartbike.bean.DepositRequestBean;
import net.dorlazo.smartbike.bean.PayResult;
import net.dorlazo.smartbike.network.callBack.DepositCallBack;
import net.dorlazo.smartbike.network.presenter.DepositPresenter;
import net.dorlazo.smartbike.utils.SPUtils;

public class DepositVerificationFragment extends BaseFragment implements DepositCallBack, WXPayEntryActivity.OnWXPayResultListener {
    /**
     * Tag that aliPayRunnable puts on its result message so that mHandler's switch picks it out;
     * any other tag falls to default and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Payment type values passed to doDeposit. paymentName holds TYPE_ALI_PAY until the radio
     * group reports another choice.
     */
    private static final String TYPE_ALI_PAY = "1";
    private static final String TYPE_WECHAT_PAY = "2";
    /**
     * Public and static so that other classes can reach a listener; onViewCreated sets it to the
     * fragment whose view was created last.
     */
    public static WXPayEntryActivity.OnWXPayResultListener onWXPayResultListener;
    private String paymentName = TYPE_ALI_PAY;
    /**
     * Order string for payV2, filled in onDepositSuccess before the Alipay thread starts.
     */
    private String orderInfoParam;
    /**
     * Filled in onDepositSuccess before wechatPayRunnable starts; it stays null until a "wxpay"
     * answer arrives.
     */
    private CommonPayBillParamsBean payBillParams = null;
    private OnFinishDepositVerificationListener onFinishDepositVerificationListener;
    private Unbinder unbinder;
    /**
     * Amount read in initDepositData; it is shown in the label and saved under "user_deposit"
     * after a successful payment from either channel.
     */
    private String depositAccount;
    private MaterialDialog dialog;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The answer may come after the user left the screen: the application context
                    // stands in for the gone activity, and only a shown screen moves on.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // TextUtils.equals accepts null, so a missing status matches no branch and
                    // ends with no message.
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" saves the amount and finishes. "6001" and "4000" each show their
                    // own toast, and any other status ends silently at break.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BaseApplication.getInstance(), "支付成功", Toast.LENGTH_SHORT).show();
                        SPUtils.putString(BaseApplication.getInstance(), "user_deposit", depositAccount);
                        if (isAdded()) onFinishDepositVerificationListener.onFinishDepositVerification();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(BaseApplication.getInstance(), "用户取消支付", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(BaseApplication.getInstance(), "充值失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @BindView(R.id.btn_deposit)
    Button btnDeposit;
    @BindView(R.id.rb_alipay)
    RadioButton rbAliPay;
    @BindView(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @BindView(R.id.rg_payment)
    RadioGroup rgPayment;
    @BindView(R.id.tv_deposit_veri_account)
    TextView tvDepositAccount;
    Runnable aliPayRunnable = new Runnable() {
        @Override
        public void run() {
            // payV2 returns only when the payment finishes, so this runs on its own thread started
            // in onDepositSuccess.
            PayTask alipay = new PayTask(getActivity());
            Map<String, String> result = alipay.payV2(orderInfoParam, true);
            // The result map rides in msg.obj; handleMessage casts it back to Map<String, String>.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };
    /**
     * Only builds and sends the request. The WeChat outcome comes later through onWXPaySuccess,
     * not through mHandler.
     */
    Runnable wechatPayRunnable = new Runnable() {
        @Override
        public void run() {
            wechatPay(payBillParams);
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_verification_deposit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initActions and initDepositData, because both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        onWXPayResultListener = this;
        initActions();
        initDepositData();
    }

    /**
     * The click handler calls getPresenter() before it evaluates getUserId, getSign and
     * getTimeStamp, so initUserData always runs before those values are read. Each call builds a
     * new presenter.
     */
    public DepositPresenter getPresenter() {
        initUserData();
        return new DepositPresenter(this);
    }

    public void initActions() {
        // Only records the chosen channel in paymentName; no request is sent until the button is
        // pressed.
        rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {
                switch (radioButtonID) {
                    case R.id.rb_alipay:
                        paymentName = TYPE_ALI_PAY;
                        Log.v("rb", "-----------> rb_ali_pay");
                        break;
                    case R.id.rb_wechat_pay:
                        paymentName = TYPE_WECHAT_PAY;
                        Log.v("rb", "-----------> rb_wechat_pay");
                        break;
                }
            }
        });
        btnDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both cases send the same request, and paymentName carries the channel. When no
                // button is checked, the id is -1, so no case matches and nothing is sent.
                int paymentID = rgPayment.getCheckedRadioButtonId();
                switch (paymentID) {
                    case R.id.rb_alipay:
                        showProgressDialog(getActivity(), getResources().getString(R.string.text_dialog_title), getResources().getString(R.string.text_progress_dialog_request_pay));
                        getPresenter().doDeposit(getUserId(), getSign(), getTimeStamp(), paymentName);
                        break;
                    case R.id.rb_wechat_pay:
                        showProgressDialog(getActivity(), getResources().getString(R.string.text_dialog_title), getResources().getString(R.string.text_progress_dialog_request_pay));
                        getPresenter().doDeposit(getUserId(), getSign(), getTimeStamp(), paymentName);
                        break;
                }
            }
        });
    }

    public void initDepositData() {
        // Reads the stored "deposit_account" value and puts it into the text_yuan format string
        // for the label.
        depositAccount = SPUtils.getString(getActivity().getApplication(), "deposit_account");
        tvDepositAccount.setText(String.format(getResources().getString(R.string.text_yuan), depositAccount));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement the listener makes attaching fail with a
            // ClassCastException that names the activity.
            onFinishDepositVerificationListener = (OnFinishDepositVerificationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFinishDepositVerificationListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Copies each field of the server's recharge parameters into a PayReq one to one, and hands it
     * to the shared BaseApplication.wxApi.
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
        BaseApplication.wxApi.sendReq(payReq);
    }

    private void showProgressDialog(Activity context, String title, String content) {
        // The dialog cannot be cancelled, so it stays up until a presenter callback calls
        // disMissDialog. Each call replaces the dialog reference.
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .cancelable(false)
                .content(content)
                .progress(true, 0)
                .show();
    }

    public void disMissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onDepositSuccess(DepositRequestBean depositRequestBean) {
        // The dialog closes whatever the pay source. A source other than "alipay" or "wxpay" does
        // nothing more.
        disMissDialog();
        String payType = depositRequestBean.getDepositRequest().getPaySrc();
        if (payType.equals("alipay")) {
            // For Alipay, only the sign field of the recharge parameter is used, and it becomes
            // the whole order string.
            orderInfoParam = depositRequestBean.getDepositRequest().getRechargeParam().getSign();
            Thread aliPayThread = new Thread(aliPayRunnable);
            aliPayThread.start();
        } else if (payType.equals("wxpay")) {
            payBillParams = depositRequestBean.getDepositRequest().getRechargeParam();
            Thread wxPay = new Thread(wechatPayRunnable);
            wxPay.start();
            // Writes "pay_type" as "1" right after the WeChat thread starts, before any result is
            // known.
            SPUtils.putString(BaseApplication.getInstance(), "pay_type", "1");
        }
    }

    @Override
    public void onDepositError() {
        disMissDialog();
        Toast.makeText(BaseApplication.getInstance(), "支付失败,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWXPaySuccess() {
        SPUtils.putString(BaseApplication.getInstance(), "user_deposit", depositAccount);
        if (isAdded()) onFinishDepositVerificationListener.onFinishDepositVerification();
    }


    /**
     * Implemented by the host activity, which onAttach casts, to learn that the deposit is paid.
     */
    public interface OnFinishDepositVerificationListener {
        void onFinishDepositVerification();
    }
}
