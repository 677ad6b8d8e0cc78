/*
 * Sets up the credit screen and joins its pull-to-refresh to the history list inside
 * CreditHistoryFragment. A pull or an end-of-list scroll reaches CreditView as refreshHistory or
 * loadMoreHistory. CreditActivity forwards these to the fragment over the event bus, and when its
 * own codes arrive it calls refresh() or loadMore() here, which clear the spinner or the
 * loadingMore flag. The history list exists only once the fragment's view has been created, so its
 * scroll hooks are installed from a lifecycle callback.
 */
package com.dorvavio.smartbike.mvp.block.credit.credit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.credit.history.CreditHistoryFragment;

/**
 * Holds activity_credit: the score, and CreditHistoryFragment under this screen's pull; a scroll
 * to the end of the history asks for more.
 */
public class CreditPresenterImpl implements CreditPresenter {
    private Context context;
    private TextView tvCredit;
    private SwipeRefreshLayout srl;
    /**
     * Set when a load-more is requested and cleared only by loadMore(); while it is true,
     * end-of-list scrolls request nothing.
     */
    private boolean loadingMore;

    public CreditPresenterImpl(Context context, final CreditView creditView, Activity activity) {
        this.context = context;
        ((Toolbar) activity.findViewById(R.id.toolbar)).setTitle(R.string.money_credit);
        tvCredit = activity.findViewById(R.id.tv_credit);
        srl = activity.findViewById(R.id.srl_credit);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                creditView.refreshHistory();
            }
        });
        Bundle arguments = new Bundle();
        // The fragment gets ready-made events addressed to CreditActivity, carrying the two codes
        // that its onFourCompoentsEvent turns into refresh() and loadMore().
        arguments.putParcelable("refresh", new FourComponentsEvent(new String[]{CreditActivity.class.getName()},
                CreditActivity.refreshRequestCode, null));
        arguments.putParcelable("loadmore", new FourComponentsEvent(new String[]{CreditActivity.class.getName()},
                CreditActivity.loadMoreRequestCode, null));
        CreditHistoryFragment fragment = new CreditHistoryFragment();
        fragment.setArguments(arguments);
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // With false, only fragments of this activity's own manager are reported, not fragments
        // nested inside them.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                final RecyclerView rv = v.findViewById(R.id.rv);
                // the pull starts only when the history is scrolled to its top
                srl.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                    @Override
                    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                        // -1 asks about scrolling toward the top; true means rows remain above the
                        // view, so the pull waits.
                        return rv.canScrollVertically(-1);
                    }
                });
                rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !loadingMore && !recyclerView.canScrollVertically(1)) {
                            loadingMore = true;
                            creditView.loadMoreHistory();
                        }
                    }
                });
            }
        }, false);
        // a recreated screen gets its fragment back from the saved state
        if (fragmentManager.findFragmentById(R.id.fl_history) == null) {
            fragmentManager.beginTransaction().add(R.id.fl_history, fragment).commit();
        }
    }

    @Override
    public void updateUserInfo(UserinfoBean userinfoBean) {
        // CreditActivity calls this right after starting the user info request, so the data can
        // still be missing; in that case the text keeps its current value.
        if (userinfoBean == null || userinfoBean.getData() == null) {
            return;
        }
        tvCredit.setText(context.getString(R.string.money_credit_score, userinfoBean.getData().getCredit()));
    }

    @Override
    public void refresh() {
        srl.setRefreshing(false);
    }

    @Override
    public void loadMore() {
        loadingMore = false;
    }
}
