/*
 * Screen that returns a string to the activity that started it and tracks an editing mode. The
 * editing flag is passed to the presenter on every change. It is reset to false both when the
 * screen starts and when it pauses, so the screen never comes back in editing mode.
 */
package com.dorvavio.smartbike.mvp.block.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;

public class InputActivity extends BaseActivity<InputPresenter> implements InputView {

    private boolean editing;

    @Override
    protected void initPresenter() {
        presenter = new InputPresenterImpl(context, this, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        resetEditing();
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Override
    public void returnResult(String result) {
        Intent intent = new Intent();
        // The caller reads the value from the result extras under "data", and RESULT_OK marks a
        // successful return.
        intent.putExtras(new BundleBuilder().put("data", result).build());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void toggleEditing() {
        editing = !editing;
        // Each toggle flips the local flag first, then tells the presenter the new state, so the
        // two stay the same.
        presenter.setEditing(editing);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetEditing();
    }

    private void resetEditing() {
        editing = false;
        presenter.setEditing(editing);
    }

}
