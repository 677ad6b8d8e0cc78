/*
 * Shows the wallet's consumption detail list, fetched page by page with 20 entries per page.
 * onViewCreated asks for page 1; the first successful page builds the adapter and attaches a
 * tappable footer. Each footer tap requests currentPage, and later pages are appended through the
 * adapter. currentPage is the next page to request and advances only when a non-null list arrives.
 * An empty first result shows the placeholder, an empty later result marks the footer as finished.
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
import net.dorlazo.smartbike.adapter.WalletConsumeDetailListAdapter;
import net.dorlazo.smartbike.bean.ConsumeDetailBean;
import net.dorlazo.smartbike.network.callBack.ConsumeDetailCallBack;
import net.dorlazo.smartbike.network.presenter.ConsumeDetailPresenter;

public class ConsumeDetailFragment extends BaseFragment implements ConsumeDetailCallBack{

    @BindView(R.id.lv_wallet_consume_detail)
    ListView lvConsumeDetail;
    @BindView(R.id.ll_no_consume_detail_place_holder)
    LinearLayout llNoConsumeDetail;
    private Unbinder unbinder;
    /**
     * Next page number to request; after page 1 arrives it becomes 2.
     */
    private int currentPage = 1;
    /**
     * Kept as a string for the request and parsed back to an int to detect a short first page.
     */
    private final static String PAGE_SIZE = "20";
    private WalletConsumeDetailListAdapter adapter;

    /**
     * Created in onViewCreated before the first request, so the callbacks can always set its text
     * and clickability.
     */
    private View footerView;
    private TextView tvLoadingMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_wallet_consume_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initFooterView();
        // A new view starts a new list from page 1.
        currentPage = 1;
        getPresenter().getConsumeDetailList(getUserId(), getSign(), getTimeStamp(), String.valueOf(currentPage), PAGE_SIZE);
    }

    /**
     * Each request builds a new presenter after initUserData, reporting back through
     * ConsumeDetailCallBack.
     */
    public ConsumeDetailPresenter getPresenter() {
        initUserData();
        return new ConsumeDetailPresenter(this);
    }

    public void initFooterView() {
        footerView = createCustomLoadMoreView();
        tvLoadingMore = footerView.findViewById(R.id.tv_on_loading_more);
    }

    public void initConsumeListViewWithData(ConsumeDetailBean consumeDetailBean) {
        adapter = new WalletConsumeDetailListAdapter(getActivity(), consumeDetailBean);
        lvConsumeDetail.setAdapter(adapter);
        // Reached only for page 1, so the footer is added once per view.
        lvConsumeDetail.addFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLoadingMore.setText("正在加载更多...");
                // Clickable again once the page arrives or fails, so a second tap asks for no page twice.
                footerView.setClickable(false);
                getPresenter().getConsumeDetailList(getUserId(), getSign(), getTimeStamp(), String.valueOf(currentPage), PAGE_SIZE);
            }
        });
    }

    private View createCustomLoadMoreView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_listview_on_loading, lvConsumeDetail, false);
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
    public void onGetConsumeDetailListSuccess(ConsumeDetailBean consumeDetailBean) {
        // A page that comes after the user left the screen has no list to go to.
        if (getView() == null) return;
        // A null list on page 1 shows the placeholder; on later pages the footer reads "no more"
        // and stops taking taps.
        if (consumeDetailBean.getConsumeDetailList() == null) {
            if (currentPage == 1) {
                llNoConsumeDetail.setVisibility(View.VISIBLE);
            } else {
                tvLoadingMore.setText("已无更多");
                footerView.setClickable(false);
            }
        } else {
            if (currentPage == 1) {
                // Advancing before the list is built means the first footer tap asks for page 2.
                currentPage++;
                initConsumeListViewWithData(consumeDetailBean);
                // A first page of 12 rows is under 20, so the footer shows "no more" and is
                // disabled; exactly 20 rows leave it tappable.
                if (consumeDetailBean.getConsumeDetailList().size() < Integer.valueOf(PAGE_SIZE)) {
                    tvLoadingMore.setText("已无更多");
                    footerView.setClickable(false);
                }
            } else {
                // Later pages are appended and the footer re-enabled whatever their size; only a
                // null list ends loading.
                currentPage++;
                adapter.loadMore(consumeDetailBean.getConsumeDetailList());
                tvLoadingMore.setText("点击加载更多");
                footerView.setClickable(true);
            }
        }
    }

    @Override
    public void onGetConsumeDetailListError() {
        if (getView() == null) return;
        // currentPage is left unchanged, so the next tap retries the same page.
        Toast.makeText(getActivity(), "获取明细失败, 请重试或检查网络设置", Toast.LENGTH_SHORT).show();
        tvLoadingMore.setText("点击加载更多");
        footerView.setClickable(true);
    }
}
