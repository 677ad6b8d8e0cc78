/*
 * Base activity that registers each instance with ActivityManagerUtils between onCreate and
 * onDestroy. It sets up a toolbar whose navigation button finishes the page, holds the user id,
 * timestamp and sign used for requests, and shows or dismisses a progress dialog that cannot be
 * cancelled. initUserData must run before getRequestUserId, getSign or getTimeStamp, which
 * otherwise return null.
 */
package net.dorlazo.smartbike.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import net.dorlazo.smartbike.utils.ActivityManagerUtils;
import net.dorlazo.smartbike.utils.AppUtils;

/**
 * 描述: 所有页面的基类: 标题栏、请求用的用户信息与签名、加载对话框
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * All three stay null until the first initUserData, and each call to it replaces them
     * together.
     */
    private String userId;
    private String sign;
    private String timeStamp;
    /**
     * Only the most recently shown dialog is kept, and that is the one disMissDialog closes.
     */
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerUtils.getInstance().removeActivity(this);
    }

    /**
     * 设置标题栏, 返回键结束当前页面
     */
    public void initToolBarWithBackAction(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 刷新请求用的用户ID、时间戳和签名; 未登录时用户ID为0
     */
    public void initUserData() {
        userId = AppUtils.getUserId(this);
        // Milliseconds since the epoch, as a decimal string. The sign is computed from this exact
        // value, so both must go out in the same request.
        timeStamp = String.valueOf(System.currentTimeMillis());
        sign = AppUtils.getSign(this, userId, timeStamp);
    }

    /**
     * 请求用的用户ID (BaseFragment的getUserId); Activity继承的Context.getUserId()返回int, 故不用此名
     */
    public String getRequestUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getOwnerId() {
        return AppUtils.getOwnerId(this);
    }

    /**
     * 显示不可取消的加载对话框
     */
    public void showProgressDialog(Activity context, String title, String content) {
        progressDialog = new MaterialDialog.Builder(context)
                .title(title)
                .cancelable(false)
                .content(content)
                .progress(true, 0)
                .show();
    }

    public void disMissDialog() {
        // Does nothing when no dialog has been shown yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
