/*
 * Shows one pushed advert card. The JpushBean stored under "data" in the fragment's arguments is
 * read in handleArguments and passed unchanged to ADPresenterImpl in initData, which binds it to
 * the item_imagecardline layout.
 */
package com.dorvavio.smartbike.mvp.block.main.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseFragment;
import com.dorvavio.smartbike.bean.httpbean.JpushBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;

public class ADFragment extends BaseFragment<ADPresenter> implements ADView {
    private JpushBean jpushBean;

    @Override
    protected void initView(View rootView) {
        view = new ADPresenterImpl(context, this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_imagecardline;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // A bundle without a "data" entry yields null here, and that null is then passed on to
        // bindData.
        jpushBean = (JpushBean) bundle.getSerializable("data");
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        view.bindData(jpushBean);
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }


}
