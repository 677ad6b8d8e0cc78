/*
 * A verification step screen that inflates fragment_finishverification and passes its view to
 * FinishVerificationViewHolder; it reads no arguments, loads no data, and ignores bus events and
 * listeners.
 */
package com.dorvavio.smartbike.mvp.block.verification.finishverification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

public class FinishVerificationFragment extends BaseFragment<FinishVerificationPresenter> implements FinishVerificationView {
   
    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        // The view holder receives this fragment as well as the inflated view.
        this.view = new FinishVerificationViewHolder(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finishverification;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Override
    protected void initListeners() {

    }
}
