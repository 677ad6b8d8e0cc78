/*
 * Sets the screen title and builds the tab pager. setup wraps the given fragments in a
 * FragmentPagerAdapter and ties the tabs to it, so each tab's text is the title at the same index
 * as its fragment.
 */
package com.dorvavio.smartbike.mvp.block.detail.detail;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.util.List;

/**
 * Holds activity_vp: the tabs and a pager over the given fragments.
 */
public class DetailPresenterImpl implements DetailPresenter {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public DetailPresenterImpl(Context context, DetailView detailView, Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).setTitle(R.string.money_detail);
        tabLayout = activity.findViewById(R.id.tl);
        viewPager = activity.findViewById(R.id.vp);
    }

    @Override
    public void setup(final List<Fragment> fragments, final List<TitleBehavior> titles, FragmentManager fragmentManager) {
        // The adapter holds both lists by reference and reads them on demand; it copies neither.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position).getTitle();
            }
        });
        // Must come after setAdapter: setupWithViewPager builds the tabs from the adapter's page
        // count and page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
