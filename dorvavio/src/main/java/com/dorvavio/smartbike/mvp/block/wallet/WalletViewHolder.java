/*
 * Binds the wallet layout to WalletActivity and turns the refund button into a confirm-then-refund
 * flow. The constructor reads its views from the activity that is passed in, so that activity's
 * content view must already be set. WalletActivity calls showUserinfo and showTradeinfo with the
 * cached singletons. Refund clicks open a ConfirmDialog, and confirming calls back into
 * WalletView.refund. Each show method leaves its text views unchanged when the bean or its data is
 * null, so earlier text stays on screen.
 */
package com.dorvavio.smartbike.mvp.block.wallet;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.widget.dialog.ConfirmDialog;

/**
 * Holds activity_wallet: balance and deposit, and the refund button with its confirm.
 */
public class WalletViewHolder implements WalletPresenter {
    /**
     * Kept for getString, because each show method formats its text from string resources after
     * the constructor has returned.
     */
    private Context context;
    private TextView tvBalance;
    private TextView tvDeposit;
    private TextView tvTradeDeposit;

    /**
     * The context is used for dialogs and strings and the activity for view lookups;
     * WalletActivity passes itself as all three arguments.
     */
    public WalletViewHolder(final Context context, final WalletView walletView, Activity activity) {
        this.context = context;
        ((Toolbar) activity.findViewById(R.id.toolbar)).setTitle(R.string.money_wallet);
        tvBalance = activity.findViewById(R.id.tv_balance);
        tvDeposit = activity.findViewById(R.id.tv_deposit);
        tvTradeDeposit = activity.findViewById(R.id.tv_trade_deposit);
        // No request starts on the click itself, only after the user confirms in the dialog.
        activity.findViewById(R.id.btn_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(context)
                        .setup(0, context.getString(R.string.money_refund), context.getString(R.string.money_refund_confirm),
                                ConfirmDialog.BUTTON_CONFIRM,
                                new ConfirmDialog.ClickListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog) {
                                        // The dialog is dismissed before refund() runs, so it is
                                        // already closed when refund() opens its loading dialog.
                                        dialog.dismiss();
                                        walletView.refund();
                                    }
                                },
                                ConfirmDialog.BUTTON_CANCEL,
                                new ConfirmDialog.ClickListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog) {
                                        // Cancel only closes the dialog and starts no request.
                                        dialog.dismiss();
                                    }
                                })
                        .show();
            }
        });
    }

    @Override
    public void showUserinfo(UserinfoBean userinfoBean) {
        // Returning early keeps the previous balance and deposit text, so a cleared or
        // not-yet-loaded user does not blank the screen.
        if (userinfoBean == null || userinfoBean.getData() == null) {
            return;
        }
        UserinfoBean.DataBean data = userinfoBean.getData();
        // money_balance is formatted with two arguments, the money value and then the givemoney
        // value, in that order.
        tvBalance.setText(context.getString(R.string.money_balance, data.getMoney(), data.getGivemoney()));
        tvDeposit.setText(context.getString(R.string.money_deposit, data.getDeposit()));
    }

    @Override
    public void showTradeinfo(TradeinfoBean tradeinfoBean) {
        if (tradeinfoBean == null || tradeinfoBean.getData() == null) {
            return;
        }
        // This text comes from TradeinfoBean rather than UserinfoBean, so it changes only when
        // showTradeinfo is called again.
        tvTradeDeposit.setText(context.getString(R.string.money_trade_deposit, tradeinfoBean.getData().getDeposit()));
    }
}
