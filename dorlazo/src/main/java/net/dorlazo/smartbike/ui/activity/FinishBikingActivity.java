/*
 * Shows a finished ride's cost, duration, wallet balance and remaining free cards, read from
 * string extras of the starting intent, and closes when its button is tapped. getFinishBikingData
 * must run before setFinishBikingData, which formats the stored strings into the bound views.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.dorlazo.smartbike.R;

/**
 * @Description: 结束骑行界面
 */

public class FinishBikingActivity extends BaseActivity {

    @BindView(R.id.tv_finish_biking_fee)
    TextView tvFinishFee;
    @BindView(R.id.tv_finish_total_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_finish_wallet_remain)
    TextView tvFinishWalletRemain;
    @BindView(R.id.btn_finish_biking)
    Button btnFinishBiking;
    @BindView(R.id.tv_finish_wallet_free_card_count)
    TextView tvLeftFreeCardCount;
    @BindView(R.id.toolbar_finish_biking)
    Toolbar toolbar;

    private String bikingFee;
    private String totalTime;
    private String walletRemain;
    private String freeCardCount;
    private String usedCardCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_biking);
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar, "结束骑行");
        getFinishBikingData();
        setFinishBikingData();

        btnFinishBiking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setFinishBikingData() {
        // When at least one free card was used, the cost is shown as a count of cards instead of
        // money. usedCardCount must parse as an integer, because Integer.valueOf throws on null or
        // other text.
        if(Integer.valueOf(usedCardCount) == 0) {
            tvFinishFee.setText("花费: " + bikingFee + "元");
        }else{
            tvFinishFee.setText("花费: " + usedCardCount + "张用车券");
        }
        // Integer division by 60 truncates: 150 gives 2 minutes, and 45 gives 0, which is shown as
        // 1. totalTime must also parse as an integer.
        int minuteTime = Integer.valueOf(totalTime) / 60;
        tvFinishTime.setText(String.valueOf(minuteTime<1?1:minuteTime)+"分钟");
        tvFinishWalletRemain.setText(walletRemain+"元");

        tvLeftFreeCardCount.setText(freeCardCount+"张");
    }

    /**
     * Each extra is kept as the string that was sent; a missing one stays null.
     */
    private void getFinishBikingData() {
        Intent intent = getIntent();
        this.bikingFee = intent.getStringExtra("finish_biking_fee");
        this.totalTime = intent.getStringExtra("finish_total_time");
        this.walletRemain = intent.getStringExtra("finish_wallet_remain");
        this.freeCardCount = intent.getStringExtra("finish_wallet_free_card_count");
        this.usedCardCount = intent.getStringExtra("finish_wallet_free_card_used_count");


    }
}
