package com.dorvavio.smartbike.mvp.block.credit.credit;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.UserInfoChangedEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.mvp.block.credit.history.CreditHistoryFragment;
import com.dorvavio.smartbike.util.tools.IdGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 信用界面
 */

public class CreditActivity extends BaseActivity<CreditPresenter> implements CreditView {

    /**
     * Matched against incoming event codes in onFourCompoentsEvent; assigned once per process at
     * class load.
     */
    public static final int refreshRequestCode = IdGenerator.generateId();
    public static final int loadMoreRequestCode = IdGenerator.generateId();

    @Override
    protected void createPresenter() {
        presenter = new CreditPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts a fresh user-info request, and the next line pushes the currently stored
        // UserinfoBean to the presenter at once, so the screen is filled without waiting for that
        // request.
        ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
        // Calls the subscriber directly; the event object is unused by the handler, only the
        // singleton is read.
        onUserInfoChangedEvent(new UserInfoChangedEvent());
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // Codes other than the two known ones are ignored.
        if (event.getCode() == refreshRequestCode) {
            presenter.refresh();
        } else if (event.getCode() == loadMoreRequestCode) {
            presenter.loadMore();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(UserInfoChangedEvent event) {
        presenter.updateUserInfo(UserinfoBean.getInstance());
    }

    @Override
    public void refreshHistory() {
        // The target array holds the fragment's class name so only that component reacts; the
        // extra payload is null.
        EventBus.getDefault().post(new FourComponentsEvent(new String[]{CreditHistoryFragment.class.getName()}, CreditHistoryFragment.refreshRequestCode, null));
    }

    @Override
    public void loadMoreHistory() {
        EventBus.getDefault().post(new FourComponentsEvent(new String[]{CreditHistoryFragment.class.getName()}, CreditHistoryFragment.loadMoreRequestCode, null));
    }
}
