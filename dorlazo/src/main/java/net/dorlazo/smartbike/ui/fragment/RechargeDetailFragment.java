/*
 * Shows the user's recharge history as a paged list, asking for 20 entries per page through a new
 * RechargeDetailPresenter each time. The first page is requested when the view is created, and its
 * reply builds the adapter and adds a tap-to-load footer. Each later tap on the footer asks for
 * currentPage. currentPage holds the number of the next page to request and rises by one with each
 * reply that carries a list. A first reply without a list shows the placeholder layout instead,
 * and replies that arrive after the view is gone are ignored.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.adapter.WalletRechargeDetailListAdapter;
import net.dorlazo.smartbike.bean.RechargeDetailBean;
import net.dorlazo.smartbike.network.callBack.RechargeDetailCallBack;
import net.dorlazo.smartbike.network.presenter.RechargeDetailPresenter;

public class RechargeDetailFragment extends BaseFragment implements RechargeDetailCallBack {

    @BindView(R.id.lv_wallet_recharge_detail)
    ListView lvRechargeDetail;

    @BindView(R.id.ll_no_recharge_detail_place_holder)
    LinearLayout llNoRechargeDetail;

    private Unbinder unbinder;

    private WalletRechargeDetailListAdapter adapter;

    /**
     * The 1-based number of the next page to request; it grows only after a reply with a list, so
     * a failed or empty request is retried with the same page.
     */
    private int currentPage = 1;

    private static final String PAGE_SIZE = "20";//每页显示数目

    /**
     * Inflated in onViewCreated but attached to the list only when the first page arrives; its
     * label and clickability change with each reply.
     */
    private View footerView;// listView页脚View; 根据点击位置进行加载更多或显示已无更多

    private TextView tvLoadingMore;// 页脚加载提示文字

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_wallet_recharge_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // 初始化页脚
        initFooterView();

        // 获取第一页充值明细
        currentPage = 1;
        getPresenter().getRechargeDetailList(getUserId(), getSign(), getTimeStamp(), String.valueOf(currentPage), PAGE_SIZE);

    }

    private RechargeDetailPresenter getPresenter() {

        initUserData();

        return new RechargeDetailPresenter(this);
    }

    /**
     * Built before the first request so that both reply handlers can update the footer text.
     */
    private void initFooterView() {

        footerView = createCustomLoadMoreView();

        tvLoadingMore = footerView.findViewById(R.id.tv_on_loading_more);

    }

    /**
     * 加载充值明细数据并初始化ListView
     */
    private void initRechargeListViewWithData(RechargeDetailBean bean) {

        // Runs only for the first page; later pages are added to this same adapter through
        // loadMore.
        adapter = new WalletRechargeDetailListAdapter(getContext(), bean);

        lvRechargeDetail.setAdapter(adapter);

        lvRechargeDetail.addFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvLoadingMore.setText("正在加载更多...");
                // Clickable again once the page arrives or fails, so a second tap asks for no page twice.
                footerView.setClickable(false);

                getPresenter().getRechargeDetailList(getUserId(), getSign(), getTimeStamp(), String.valueOf(currentPage), PAGE_SIZE);

            }
        });
    }

    /**
     * 创建"点击加载更多"页脚
     */
    private View createCustomLoadMoreView() {

        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // addFooterView does the actual attaching.
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_listview_on_loading, lvRechargeDetail, false);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onGetRechargeDetailListSuccess(RechargeDetailBean bean) {
        // A page that comes after the user left the screen has no list to go to.
        if (getView() == null) return;

        // A reply without a list means there is nothing more to show: on page 1 the placeholder
        // appears, and on later pages the footer becomes an end marker.
        if (bean.getRechargeDetailList() == null) {

            // 无数据
            if (currentPage == 1) {
                llNoRechargeDetail.setVisibility(View.VISIBLE);
            } else {
                tvLoadingMore.setText("已无更多");
                footerView.setClickable(false);
            }
        } else {

            if (currentPage == 1) {

                // Example: 20 entries on page 1 move currentPage to 2 and leave the footer
                // clickable, while 13 entries also move it to 2 but mark the footer "已无更多" at
                // once, because a short first page is also the last.
                currentPage++;

                initRechargeListViewWithData(bean);

                // 若本次获取Size小于页面Size则footerView显示无更多
                if (bean.getRechargeDetailList().size() < Integer.valueOf(PAGE_SIZE)) {
                    tvLoadingMore.setText("已无更多");
                    footerView.setClickable(false);
                }

            } else {

                // Later pages are appended and the footer reopens whatever their size, so the end
                // is detected only when a reply arrives with no list.
                currentPage++;

                adapter.loadMore(bean.getRechargeDetailList());

                tvLoadingMore.setText("点击加载更多");
                footerView.setClickable(true);

            }
        }

    }

    // 获取充值数据失败
    @Override
    public void onGetRechargeDetailListError() {
        // Same guard as the success handler; on failure the footer reopens so that the same page
        // can be requested again.
        if (getView() == null) return;
        Toast.makeText(getActivity(), "获取明细失败, 请重试或检查网络设置", Toast.LENGTH_SHORT).show();
        tvLoadingMore.setText("点击加载更多");
        footerView.setClickable(true);
    }
}
