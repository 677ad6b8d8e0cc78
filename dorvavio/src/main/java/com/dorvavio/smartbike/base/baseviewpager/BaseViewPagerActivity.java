/*
 * Sets up an activity-hosted pager by asking the subclass for the tab titles and the fragments,
 * then passing both to the view together with the support fragment manager.
 */
package com.dorvavio.smartbike.base.baseviewpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.util.List;

public abstract class BaseViewPagerActivity<T_View extends ViewPagerView> extends BaseActivity<T_View>
        implements ViewPagerCallback {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(@Nullable Bundle state) {
        // Titles are created first because createFragments receives them, so the fragment list can
        // be built from the same titles that setup uses.
        List<TitleBehavior> titleBehaviors = createTitles();
        List<Fragment> fragmentList = createFragments(titleBehaviors);
        view.setup(fragmentList, titleBehaviors, getSupportFragmentManager());
    }

    @Override
    protected void initData() {

    }

    protected abstract List<Fragment> createFragments(List<TitleBehavior> titleBehaviors);

    protected abstract List<TitleBehavior> createTitles();
}
