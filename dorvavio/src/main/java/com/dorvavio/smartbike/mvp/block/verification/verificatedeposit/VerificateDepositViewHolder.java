/*
 * Binds the deposit step's page. It shows the deposit amount from the TradeinfoBean singleton, and
 * on the pay button it sends the checked pay channel to VerificateDepositView.requestDeposit.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificatedeposit;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;

/**
 * Holds fragemnt_verificatedeposit: the deposit to pay, the channel and the pay button.
 */
public class VerificateDepositViewHolder implements VerificateDepositPresenter {

    public VerificateDepositViewHolder(Context context, final VerificateDepositView depositView, View root) {
        TradeinfoBean tradeinfoBean = TradeinfoBean.getInstance();
        // Without trade data the deposit text keeps its value from the layout.
        if (tradeinfoBean != null && tradeinfoBean.getData() != null) {
            ((TextView) root.findViewById(R.id.tv_deposit)).setText(
                    context.getString(R.string.money_deposit, tradeinfoBean.getData().getDeposit()));
        }
        final RadioGroup rgPay = root.findViewById(R.id.rg_pay);
        root.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any id other than rb_wxpay sends "alipay", and so does no button checked.
                depositView.requestDeposit(rgPay.getCheckedRadioButtonId() == R.id.rb_wxpay ? "wxpay" : "alipay");
            }
        });
    }
}
