/*
 * Shows the user's wallet: balance, deposit state and free-ride voucher count, refreshed from the
 * server on every onResume through UpdateUserInfoPresenter, whose success callback caches money
 * and deposit in SPUtils and fills the views. The deposit text sets isDeposited, which decides
 * whether a tap on it offers a deposit refund (sent through RefundPresenter, then a result screen)
 * or a route to VerificationActivity. The recharge button and the deposit view check cached
 * SPUtils entries, so admin accounts with a "0.00" deposit get an office notice instead of
 * RechargeActivity. The toolbar menu leads to WalletDetailActivity.
 */
package net.dorlazo.smartbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.bean.RefundBean;
import net.dorlazo.smartbike.bean.UserInfoBean;
import net.dorlazo.smartbike.network.callBack.RefundCallBack;
import net.dorlazo.smartbike.network.callBack.UpdateUserInfoCallBack;
import net.dorlazo.smartbike.network.presenter.RefundPresenter;
import net.dorlazo.smartbike.network.presenter.UpdateUserInfoPresenter;
import net.dorlazo.smartbike.utils.SPUtils;

public class WalletActivity extends BaseActivity implements UpdateUserInfoCallBack, RefundCallBack {

    @BindView(R.id.toolbar_wallet)
    Toolbar toolbar;
    @BindView(R.id.tv_balance_number)
    TextView tvBalanceNumber;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_free_biking_time)
    TextView tvFreeBikingTime;
    @BindView(R.id.btn_wallet_recharge)
    Button btnRecharge;

    /**
     * Latest values from onUpdateUserInfoSuccess, held as the strings the server returned; they
     * stay null until the first successful update.
     */
    private String userBalance, depositAccount, freeBikingTimes;
    /**
     * Set only by initUserWalletData; a tap on the deposit view before the first successful update
     * sees false and gets the not-deposited dialog.
     */
    private boolean isDeposited = false;

    /**
     * Holds the last dialog built here; showContentDialog and showDepositDialog each overwrite it.
     */
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding must come before initToolBar and initActions, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        initToolBar();
        initActions();
    }

    public void initToolBar() {
        initToolBarWithBackAction(toolbar, getResources().getString(R.string.text_toolbar_my_wallet));
        // Handles items of the menu inflated in onCreateOptionsMenu; returning true marks every
        // click as handled, including ids not matched below.
        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_description:
                                jumpTo(WalletDetailActivity.class);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * The deposit is compared as the literal string "0.00". For example, "0.00" shows the unpaid
     * label and clears isDeposited, while "299.00" shows "押金 299.00>" and sets it; any other
     * spelling of zero, such as "0", counts as deposited.
     */
    public void initUserWalletData(String balanceNumber, String depositAccount, String freeBikingTimes) {
        tvBalanceNumber.setText(balanceNumber);
        if (depositAccount.equals("0.00")) {
            isDeposited = false;
            tvDeposit.setText("未缴押金");
        } else {
            tvDeposit.setText("押金 " + depositAccount + ">");
            isDeposited = true;
        }
        tvFreeBikingTime.setText("用车券: " + freeBikingTimes);
    }

    /**
     * Calls initUserData from BaseActivity before building a fresh presenter with this activity as
     * its callback, so each call yields a new presenter.
     */
    public UpdateUserInfoPresenter getUpdatePresenter() {
        initUserData();
        return new UpdateUserInfoPresenter(this);
    }

    public RefundPresenter getRefundPresenter() {
        initUserData();
        return new RefundPresenter(this);
    }

    /**
     * Uses the passed context rather than this activity, so the dialog attaches to whichever
     * Activity the caller gives; it has a single confirm button and no callback.
     */
    public void showContentDialog(Activity context, String title, String content) {
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .positiveText("确定")
                .content(content)
                .show();
    }

    public void initActions() {
        btnRecharge.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Admin accounts without a deposit must recharge at the office
                        if (SPUtils.getString(WalletActivity.this, "check_is_admin").equals("1") && SPUtils.getString(WalletActivity.this, "deposit_account").equals("0.00")) {
                            showContentDialog(WalletActivity.this, "提示", "请前往办公室充值");
                        } else {
                            jumpTo(RechargeActivity.class);
                        }
                    }
                }
        );

        // Same condition as the recharge handler, but checked once in onCreate, so the deposit
        // view is hidden for admin accounts whose cached deposit is "0.00". Both entries come from
        // SPUtils keys that this class only reads, so a later refresh does not show the view
        // again.
        if (SPUtils.getString(WalletActivity.this, "check_is_admin").equals("1") && SPUtils.getString(WalletActivity.this, "deposit_account").equals("0.00")) {
            tvDeposit.setVisibility(View.GONE);
        }

        tvDeposit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDepositDialog(isDeposited);
                    }
                }
        );

        tvFreeBikingTime.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the voucher list page in WebViewActivity, with the owner id and
                        // user id taken from BaseActivity added as query parameters.
                        jumpToWebView("我的用车券", "http://www.bikeshare.example/share/app/cardlist?ownerid=" + getOwnerId() + "&userid=" + getRequestUserId());
                    }
                }
        );
    }

    /**
     * Passes the title and address as extras under the keys "tool_bar_title" and "web_url".
     */
    public void jumpToWebView(String title, String webUrl) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("tool_bar_title", title);
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }

    private void jumpTo(Class activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * With a deposit, the positive button starts a refund; without one, it opens
     * VerificationActivity to pay a deposit. The negative button has no callback in either case
     * and only closes the dialog.
     */
    private void showDepositDialog(Boolean isDeposited) {
        if (isDeposited) {
            dialog = new MaterialDialog.Builder(this)
                    .title( getResources().getString(R.string.text_dialog_title))
                    .content(getResources().getString(R.string.text_dialog_title_return_deposit))
                    .positiveText(getResources().getString(R.string.text_positive))
                    .negativeText(getResources().getString(R.string.text_negative))
                    .onPositive(
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    disMissDialog();
                                    // The progress state ends in onRefundSuccess or onRefundError,
                                    // since both call disMissDialog first.
                                    showProgressDialog(WalletActivity.this, "提示", "正在退还押金...");
                                    // The request is signed with getSign and getTimeStamp from
                                    // BaseActivity, and the result arrives in onRefundSuccess or
                                    // onRefundError.
                                    getRefundPresenter().doRefund(getRequestUserId(), getSign(), getTimeStamp());
                                }
                            }
                    )
                    .show();
        } else {
            dialog = new MaterialDialog.Builder(this)
                    .title(R.string.text_dialog_title)
                    .content(getResources().getString(R.string.text_dialog_title_not_deposit))
                    .positiveText(getResources().getString(R.string.text_dialog_title_not_deposit_go_to))
                    .negativeText(getResources().getString(R.string.text_negative))
                    .onPositive(
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    startActivity(new Intent(WalletActivity.this, VerificationActivity.class));
                                }
                            }
                    ).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        return true;
    }

    private void jumpToResultActivity() {
        // Takes the amount from the "user_deposit" cache written by the last successful update, so
        // it shows the pre-refund deposit, for example "299.00元".
        String depositAccount = SPUtils.getString(this, "user_deposit");
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra("toolbar_title", "押金退还");
        intent.putExtra("notification_title", "押金退还成功");
        intent.putExtra("notification_sum", depositAccount + "元");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the front, so the figures refresh after returning
        // from recharge, verification or refund screens.
        getUpdatePresenter().updateUserInfo(getRequestUserId(), getSign(), getTimeStamp());
    }

    @Override
    public void onUpdateUserInfoSuccess(UserInfoBean userInfoBean) {
        // A null result is ignored, and the views keep whatever they showed before.
        if (userInfoBean != null) {
            SPUtils.putString(this, "user_money", userInfoBean.getUserData().getMoney());
            SPUtils.putString(this, "user_deposit", userInfoBean.getUserData().getDeposit());
            userBalance = userInfoBean.getUserData().getMoney();
            depositAccount = userInfoBean.getUserData().getDeposit();
            // Counts below 1 display as "0"; for example, 3 displays as "3" and -1 as "0".
            if (userInfoBean.getUserData().getFreeBikingTime() >= 1) {
                freeBikingTimes = String.valueOf(userInfoBean.getUserData().getFreeBikingTime());
            } else {
                freeBikingTimes = String.valueOf(0);
            }
            initUserWalletData(userBalance, depositAccount, freeBikingTimes);
        }
    }

    @Override
    public void onUpdateUserInfoError() {
        Toast.makeText(getApplicationContext(), "更新钱包信息出错，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefundSuccess(RefundBean refundBean) {
        disMissDialog();
        // Only state "1" counts as a successful refund and opens the result screen; any other
        // state shows an error toast and the wallet keeps its old figures until the next onResume.
        if (refundBean.getRefund().getState().equals("1")) {
            jumpToResultActivity();
        } else {
            Toast.makeText(getApplicationContext(), "退款出错，请重试或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefundError() {
        disMissDialog();
        Toast.makeText(getApplicationContext(), "退款出错，请重试或检查网络设置", Toast.LENGTH_SHORT).show();
    }
}
