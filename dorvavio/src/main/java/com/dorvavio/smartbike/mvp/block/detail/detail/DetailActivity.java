/*
 * Tabbed screen that pairs each tab title with the class name of the fragment to show.
 * createTitles builds the title list, and createFragments turns each title's content string into a
 * fragment by reflection, keeping the same order so tab and page line up. The first tab holds
 * consumption records and the second recharge records.
 */
package com.dorvavio.smartbike.mvp.block.detail.detail;

import android.support.v4.app.Fragment;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baseviewpager.BaseViewPagerActivity;
import com.dorvavio.smartbike.bean.behavior.ContentTitleBehavior;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;
import com.dorvavio.smartbike.bean.normal.ContentTitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.detail.consumehistory.ConsumeHistoryFragment;
import com.dorvavio.smartbike.mvp.block.detail.rechargehistory.RechargeHistoryFragment;
import com.dorvavio.smartbike.util.tools.ReflectUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Describe: 订单与充值详细明细界面
 */

public class DetailActivity extends BaseViewPagerActivity<DetailPresenter> implements DetailView {

    @Override
    protected List<TitleBehavior> createTitles() {
        // The content of each ContentTitleBean is a fully qualified fragment class name read back
        // in createFragments.
        List<TitleBehavior> titles = new LinkedList<>();
        titles.add(new ContentTitleBean("消费明细", ConsumeHistoryFragment.class.getName()));
        titles.add(new ContentTitleBean("充值明细", RechargeHistoryFragment.class.getName()));

        return titles;
    }

    @Override
    protected List<Fragment> createFragments(List<TitleBehavior> titles) {
        List<Fragment> fragments = new LinkedList<>();
        // One fragment per title, in title order.
        for (TitleBehavior title : titles) {
            try {
                // Each title must be a ContentTitleBehavior whose content names a Fragment class
                // with a constructor ReflectUtils can call; any failure is caught and printed and
                // that title gets no fragment, leaving the fragment list shorter than the title
                // list.
                fragments.add((Fragment) ReflectUtils.newInstance(Class.forName((((ContentTitleBehavior) title).getContent()))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragments;
    }

    @Override
    protected void createPresenter() {
        presenter = new DetailPresenterImpl(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vp;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }
}
