/*
 * Shows a notice whose toolbar title, heading and body arrive as intent extras, and closes when
 * the confirm button is pressed. onCreate reads the extras first, then sets up the toolbar, the
 * texts and the button listener in that order.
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

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.toolbar_notification)
    Toolbar toolbar;                                            //标题栏

    @BindView(R.id.tv_notification_title)
    TextView tvNotificationTitle;                               //公告标题

    @BindView(R.id.tv_notification_sum)
    TextView tvNotificationSum;                                 //公告详情

    @BindView(R.id.btn_notification_yes)
    Button btnNotificationYes;                                  //确认按钮

    private String toolBarTitle;                                //标题

    private String notificationTitle;                           //公告标题

    private String notificationSum;                             //公告详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        // Read before initToolBarWithBackAction, since toolBarTitle comes from the extras and
        // would be null otherwise.
        getNotificationDetailData();
        initToolBarWithBackAction(toolbar,toolBarTitle);
        initViews();
        initActions();
    }

    /**
     * 得到传过来的消息标题和详情
     */
    private void getNotificationDetailData(){
        Intent intent = getIntent();
        // Each key must match what the sender puts in the intent; a missing one yields null.
        toolBarTitle = intent.getStringExtra("toolbar_title");
        notificationTitle = intent.getStringExtra("notification_title");
        notificationSum = intent.getStringExtra("notification_sum");
    }

    /**
     * 初始化View
     */
    public void initViews() {
        tvNotificationTitle.setText(notificationTitle);
        tvNotificationSum.setText(notificationSum);
    }

    /**
     * 初始化Action
     */
    public void initActions() {
        btnNotificationYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming only finishes the activity; no result is set for the caller.
                NotificationActivity.this.finish();
            }
        });
    }
}
