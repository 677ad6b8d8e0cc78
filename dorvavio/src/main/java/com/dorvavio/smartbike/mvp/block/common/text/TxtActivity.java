/*
 * Shows a text screen whose content arrives as a serializable TxtBean under the "data" argument
 * key, then passes the bean's title and the bean itself to the presenter, which does the
 * displaying.
 */
package com.dorvavio.smartbike.mvp.block.common.text;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.normal.TxtBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

/**
 * Describe: 文字界面
 */

public class TxtActivity extends BaseActivity<TxtPresenter> implements TxtView {

    /**
     * Set only by handleArguments; initData dereferences it, so a TxtBean must be present under
     * "data" before initData runs.
     */
    private TxtBean txtBean;

    @Override
    protected void createPresenter() {
        presenter = new TxtPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {
        txtBean = (TxtBean) arguments.getSerializable("data");
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Title and bean are sent as separate calls.
        presenter.setTitle(txtBean.getTitle());
        presenter.setTxtBean(txtBean);
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
