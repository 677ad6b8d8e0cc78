/*
 * Shows the data of a finished ride. handleArguments reads a serialised BikingDataBean under
 * "data". initData then passes it to the presenter, or shows an error toast when it is missing, so
 * the argument has to be read before initData runs.
 */
package com.dorvavio.smartbike.mvp.block.finishbiking;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.normal.BikingDataBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

public class FinishBikingActivity extends BaseActivity<FinishBikingPresenter> implements FinishBikingView {

    private BikingDataBean bikingData;

    @Override
    protected void initPresenter() {
        presenter = new FinishBikingPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finishbiking;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // A missing entry leaves the field null, and initData reports that as an argument error.
        bikingData = (BikingDataBean) bundle.getSerializable("data");
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (bikingData == null)
            ToastUtil.show(context, "系统传参错误");
        else
            presenter.showBikingData(bikingData);
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

}
