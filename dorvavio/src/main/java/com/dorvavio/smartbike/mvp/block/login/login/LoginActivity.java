/*
 * Hosts the login flow through LoginPresenterImpl. It starts the presenter with ACTION_START and
 * forwards the bundle of any FourComponentsEvent carrying its request code as ACTION_RESULT.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.IdGenerator;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    /**
     * Assigned once when the class is loaded, so every instance and every sender that reads it
     * sees the same value for the life of the process.
     */
    public static int requestCode=IdGenerator.generateId();

    @Override
    protected void initPresenter() {
        this.presenter=new LoginPresenterImpl(context,this,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        presenter.handleAction(LoginPresenterImpl.ACTION_START,null);
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // Events with any other code are ignored, so events meant for other screens never reach
        // this presenter.
        if(event.getCode()==requestCode){
            presenter.handleAction(LoginPresenterImpl.ACTION_RESULT,event.getBundle());
        }
    }
}
