/*
 * Adds no behaviour of its own; it only binds ViewPagerView to ViewPagerCallback.
 */
package com.dorvavio.smartbike.base.baseviewpager;

import com.dorvavio.smartbike.base.base.BaseFragment;

public abstract class BaseViewPagerFragment<T_View extends ViewPagerView> extends BaseFragment<T_View>
        implements ViewPagerCallback {


}
