/*
 * Startup screen that restores saved state, shows a splash image and routes the user to login or
 * to the main screen. It loads the stored settings, trade info and user info from BikingDataStore
 * into their singletons. It shows the splash image from the cached trade info, then requests fresh
 * trade info. When that request finishes, a missing stored user leads to login; otherwise the user
 * info is requested, and the main screen opens when that request ends.
 */
package com.dorvavio.smartbike.mvp.block.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.instance.AppOnceSettingBean;
import com.dorvavio.smartbike.bean.instance.AppSettingBean;
import com.dorvavio.smartbike.bean.instance.TradeinfoBean;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.mvp.model.data.BikingDataStore;
import com.dorvavio.smartbike.mvp.block.login.login.LoginActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.util.tools.ImageLoader;

public class InitActivity extends BaseActivity<InitPresenter> implements InitView {

    @Override
    protected void initPresenter() {
        presenter = new InitPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_init;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // When other activities already sit below this one in its task, it closes at once, so no
        // second startup sequence runs on top of them.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Settings saved earlier are restored first; the null check below supplies defaults when
        // nothing was stored.
        AppSettingBean.setInstance((AppSettingBean) BikingDataStore.getInstance().load(AppSettingBean.class));
        // The once-per-launch settings always start fresh, so flags such as isClickSplash reset on
        // every start.
        AppOnceSettingBean.setInstance(new AppOnceSettingBean());
        if (AppSettingBean.getInstance() == null)
            AppSettingBean.setInstance(new AppSettingBean());

        findViewById(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only records the tap in the shared settings; no navigation happens here.
                AppOnceSettingBean.getInstance().isClickSplash = true;
            }
        });

        // Cached values are loaded before the request, so the splash image and the login check in
        // onFinish have data even if the request fails.
        TradeinfoBean.setInstance((TradeinfoBean) BikingDataStore.getInstance().load(TradeinfoBean.class));
        UserinfoBean.setInstance((UserinfoBean) BikingDataStore.getInstance().load(UserinfoBean.class));
        loadSplashImage();
        ApiClient.getInstance().getTradeInfo(new ApiClient.TradeinfoCallback()
        {
            @Override
            protected void onDataSuccess(Response<TradeinfoBean> response) {
                super.onDataSuccess(response);
                // The splash image is loaded again after super.onDataSuccess, in case the trade info
                // has changed.
                loadSplashImage();
            }

            @Override
            public void onFinish() {
                // No stored user goes to login. A stored user is refreshed from the server before
                // going to the main screen. Navigation happens from these onFinish callbacks, which
                // follow a failed request as they follow a successful one.
                if (UserinfoBean.getInstance() == null)
                    navigateTo(LoginActivity.class);
                else
                    ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback() {
                        @Override
                        public void onFinish() {
                            navigateTo(MainActivity.class);
                        }
                    });
            }
        });
    }

    private void loadSplashImage() {
        ImageView imageView = findViewById(R.id.iv_pic);
        // With no trade info cached, the view keeps the image the layout gives it.
        if (TradeinfoBean.getInstance() != null)
            ImageLoader.display(context, TradeinfoBean.getInstance().getData().getPush_img(), imageView);
    }

    private void navigateTo(final Class clazz) {
        // The Handler is created on the main thread, so the runnable runs there after 1500 ms. The
        // splash stays visible for that delay, then the next screen starts and this one finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(context, clazz));
                finish();
            }
        }, 1500);

    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

}
