/*
 * Shows the wallet history in two swipeable tabs, consumption details and recharge details, each
 * backed by its own fragment. initViews fills an index-matched list of titles and a list of
 * fragments, passes both to WalletDetailFragmentAdapter on the ViewPager, and then builds the
 * TabLayout tabs from that pager.
 */
package net.dorlazo.smartbike.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.adapter.WalletDetailFragmentAdapter;
import net.dorlazo.smartbike.ui.fragment.ConsumeDetailFragment;
import net.dorlazo.smartbike.ui.fragment.RechargeDetailFragment;

public class WalletDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_wallet_detail)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index-matched with fragments: title i labels fragment i, so both lists must be added to in
     * the same order.
     */
    private List<String> tablayoutTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar, getResources().getString(R.string.text_toolbar_my_wallet_detail));
        initViews();
    }

    public void initViews() {
        tablayoutTitles.add("消费明细");
        tablayoutTitles.add("充值明细");
        fragments.add(new ConsumeDetailFragment());
        fragments.add(new RechargeDetailFragment());
        // Uses the support fragment manager so the adapter can host the support-library fragments
        // added above.
        WalletDetailFragmentAdapter adapter = new WalletDetailFragmentAdapter(getSupportFragmentManager(), tablayoutTitles, fragments);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tabs are created from the adapter that is already on
        // the pager.
        tabLayout.setupWithViewPager(viewPager);
        // Rebuilds the tabs again from the same adapter after setupWithViewPager has created them.
        tabLayout.setTabsFromPagerAdapter(adapter);
    }
}
