/*
 * Keeps the single hint TextView in step with how ready the user is to ride. updateUserinfo picks
 * the text and resets the normal color, while showHint only switches to the alert color. The alert
 * therefore lasts until the next updateUserinfo call.
 */
package com.dorvavio.smartbike.mvp.block.main.hint;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;

/**
 * One text card telling the user what comes before a ride: log in, pay the deposit, verify the
 * ID, or scan.
 */
public class HintPresenterImpl implements HintPresenter {
    private Context context;
    private HintView view;
    private TextView tvText;

    public HintPresenterImpl(Context context, HintView view, View rootView) {
        this.context = context;
        this.view = view;
        tvText = rootView.findViewById(R.id.tv_text);
    }

    @Override
    public void showHint() {
        tvText.setTextColor(ContextCompat.getColor(context, R.color.ride_hint_alert));
    }

    @Override
    public void updateUserinfo(UserinfoBean userinfo) {
        tvText.setTextColor(ContextCompat.getColor(context, R.color.ride_text));
        // The checks run in order, so the first unmet step wins: a user with neither a deposit nor
        // an ID check sees only the deposit text.
        if (userinfo == null || userinfo.getData() == null)
            tvText.setText("请先登录，登录后即可扫码用车");
        else if (userinfo.getData().getDeposit_state() != 1)
            tvText.setText("请先缴纳押金");
        else if (userinfo.getData().getCheck_idcard() != 1)
            tvText.setText("请先完成实名认证");
        else
            tvText.setText("扫码即可用车");
    }
}
