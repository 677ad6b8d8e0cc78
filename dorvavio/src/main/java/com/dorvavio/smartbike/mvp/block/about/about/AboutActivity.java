/*
 * Screen that inflates the about layout and creates its presenter, passing the context and this
 * activity. Its listener, data, state-restore and event hooks do nothing, so the screen's behavior
 * comes only from the layout and the presenter.
 */
package com.dorvavio.smartbike.mvp.block.about.about;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity<AboutPresenter> implements AboutView {

    @Override
    protected void initPresenter() {
        presenter = new AboutPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onInitData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

}
