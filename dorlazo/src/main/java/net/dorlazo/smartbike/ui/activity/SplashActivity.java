/*
 * Shows a splash image, then routes the user after a delay: to the main screen when the stored
 * login flag is 1, otherwise to phone verification. onCreate switches to full screen and checks
 * the network. Without a connection, a dialog that cannot be cancelled offers only closing the
 * screen, and no routing is scheduled. With a connection, a pushed image may replace the default
 * background, and a delayed task on mHandler does the routing, which onDestroy cancels.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.utils.AppUtils;
import net.dorlazo.smartbike.utils.SPUtils;

public class SplashActivity extends BaseActivity {
    /**
     * Holds the no-network dialog; it is only set when the check fails.
     */
    private MaterialDialog dialog;
    private Handler mHandler = new Handler();
    @BindView(R.id.iv_splash_bg)
    ImageView ivSplashBg;
    @BindView(R.id.tv_splash_copy_right)
    TextView tvSplashCopyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        setFullScreen();
        checkNetWork();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its 3 seconds routes nowhere.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * *********************************************** *
     * <p>
     * private methods
     */

    private void initActions() {
        // This listener is wired only when a pushed image is shown, so the stored flag records a
        // tap on pushed content.
        ivSplashBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.putString(SplashActivity.this, "is_clicked_splash_image", "1");
            }
        });
    }

    private void loadSplashPushBg(String imageUrl) {
        // Glide loads the URL asynchronously and cross-fades it in over the default image.
        Glide.with(this)
                .load(imageUrl)
                .crossFade()
                .into(ivSplashBg);
    }

    private void checkNetWork() {
        // The default image goes in first, so a background shows when offline, when nothing is
        // pushed, or while the pushed image loads.
        ivSplashBg.setImageResource(R.drawable.bg_default_splash);

        if (!AppUtils.isNetworkConnected(this)) {
            dialog = new MaterialDialog.Builder(this)
                    .title(R.string.text_dialog_title)
                    .content(getResources().getString(R.string.text_dialog_no_network_tips))
                    .positiveText(getResources().getString(R.string.text_positive))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            //finish current activity
                            SplashActivity.this.finish();
                        }
                    })
                    .cancelable(false)
                    .show();
        } else {

            // The pushed image is used only when the flag string is exactly "1", and the click
            // handler is added along with it.
            if (SPUtils.getString(this, "have_push_splash_content").equals("1")) {
                loadSplashPushBg(SPUtils.getString(this, "push_splash_image_url"));
                initActions();
            }
            //Timer
            // Routing happens 3000 ms after onCreate, on the main thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //Activity jump
                    startActivity();
                }
            }, 3000);
        }
    }

    /**
     * Overloads the name startActivity with no arguments; jumpTo passes an Intent, so its call
     * goes to the framework's startActivity.
     */
    private void startActivity() {
        // The flag must be exactly 1; any other stored value routes to phone verification.
        if (SPUtils.getInt(this,"user_is_login") == 1){
            jumpTo(MainActivity.class);
            Log.v("SplashActivity","===================>已登录");
        }else{
            jumpTo(PhoneVerifyActivity.class);
            Log.v("SplashActivity","===================>未登录");
        }
    }

    private void jumpTo(Class activity){
        startActivity(new Intent(this,activity));
        // Finishing after the start keeps Back from returning to the splash.
        finish();
    }

    private void setFullScreen(){
        //fullscreen api
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
