/*
 * Supplies the wallet detail pages to a ViewPager, pairing the fragment and title at the same
 * index.
 */
package net.dorlazo.smartbike.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述: 钱包明细的页面, 标题与页面按位置对应
 */
public class WalletDetailFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public WalletDetailFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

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
        // titles must be at least as long as fragments, because the page count comes from
        // fragments alone.
        return titles.get(position);
    }
}
