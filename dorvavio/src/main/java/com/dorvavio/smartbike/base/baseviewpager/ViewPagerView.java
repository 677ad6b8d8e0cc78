/*
 * Screen side of a pager: setup receives the pages, their titles and the FragmentManager that
 * hosts them.
 */
package com.dorvavio.smartbike.base.baseviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.util.List;

public interface ViewPagerView {
    void setup(List<Fragment> fragments, List<TitleBehavior> titles, FragmentManager fragmentManager);
}
