/*
 * Shows the user's credit score on an arc bar and a paged list of consumption details with a
 * tap-to-load footer. onCreate binds the views, sets up the toolbar and its menu action, fills the
 * bar from the stored credit value and inflates the footer, then requests page 1. Responses come
 * back through the ConsumeDetailCallBack methods. These create the list on the first page, append
 * later pages through the adapter, and update currentPage and the footer's text and clickability.
 * The footer click handler sends the next request with the current value of currentPage.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.adapter.CreditDetailListAdapter;
import net.dorlazo.smartbike.bean.Constants;
import net.dorlazo.smartbike.bean.ConsumeDetailBean;
import net.dorlazo.smartbike.network.callBack.ConsumeDetailCallBack;
import net.dorlazo.smartbike.network.presenter.ConsumeDetailPresenter;
import net.dorlazo.smartbike.ui.view.AdaptListView;
import net.dorlazo.smartbike.ui.widget.ColorArcProgressBar;
import net.dorlazo.smartbike.utils.SPUtils;

public class CreditActivity extends BaseActivity implements ConsumeDetailCallBack {
    private static final String PAGE_SIZE = "20";
    @BindView(R.id.toolbar_credit)
    Toolbar toolbar;
    @BindView(R.id.credit_bar)
    ColorArcProgressBar creditBar;
    @BindView(R.id.lv_credit)
    AdaptListView lvCredit;
    @BindView(R.id.ll_no_credit_detail_place_holder)
    LinearLayout llNoContentContainer;
    @BindView(R.id.ll_credit_title)
    LinearLayout llCreditTitle;

    /**
     * Page number the next request asks for. It starts at 1 and goes up by one after every page
     * that arrives with a non-null list, so it also tells the success handler whether the list has
     * been created yet.
     */
    private int currentPage = 1;

    private CreditDetailListAdapter adapter;
    private View footerView;
    private TextView tvLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        ButterKnife.bind(this);
        initToolBar();
        initCreditBar();
        initFooterView();
        getPresenter().getConsumeDetailList(getRequestUserId(), getSign(), getTimeStamp(), String.valueOf(currentPage), PAGE_SIZE);
    }

    /**
     * The receiver is evaluated before the arguments, so initUserData runs before
     * getRequestUserId, getSign and getTimeStamp are read, both in onCreate and in the footer
     * request. A new presenter is made for each request.
     */
    public ConsumeDetailPresenter getPresenter() {
        initUserData();
        return new ConsumeDetailPresenter(this);
    }

    public void initToolBar() {
        initToolBarWithBackAction(toolbar, getResources().getString(R.string.text_toolbar_my_credit));
        // The only handled menu item opens the credit explanation page using the default owner ID
        // from Constants rather than the stored owner_id. Every click returns true, marking it as
        // handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_credit_tip:
                        jumpToWebView("信用说明", "http://www.vendor.example/share/app/credit?ownerid=" + Constants.DEFAULT_OWNER_ID);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    public void initCreditBar() {
        // Uses the value stored under "user_credit_value"; the list responses do not update the
        // bar.
        creditBar.setCurrentValues(SPUtils.getInt(this, "user_credit_value"));
    }

    public void initFooterView() {
        // Inflated against lvCredit without being attached, so it gets the list's layout params
        // but is added only later, as a footer, when the first page arrives.
        footerView = createCustomLoadMoreView();
        tvLoadingMore = footerView.findViewById(R.id.tv_on_loading_more);
    }

    /**
     * Runs only on the first non-null page, because currentPage is above 1 from then on; a second
     * call would add the footer again.
     */
    public void initCreditListWithData(ConsumeDetailBean consumeDetailBean) {
        adapter = new CreditDetailListAdapter(this, consumeDetailBean);
        lvCredit.setAdapter(adapter);
        lvCredit.addFooterView(footerView);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLoadingMore.setText("正在加载更多...");
                // Clickable again once the page arrives or fails, so a second tap asks for no page twice.
                footerView.setClickable(false);
                getPresenter().getConsumeDetailList(getRequestUserId(), getSign(), getTimeStamp(), String.valueOf(currentPage), PAGE_SIZE);
            }
        });
    }

    private View createCustomLoadMoreView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_listview_on_loading, lvCredit, false);
    }

    public void jumpToWebView(String title, String webUrl) {
        Intent intent = new Intent(CreditActivity.this, WebViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("tool_bar_title", title);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_credit, menu);
        return true;
    }

    @Override
    public void onGetConsumeDetailListSuccess(ConsumeDetailBean consumeDetailBean) {
        if (consumeDetailBean.getConsumeDetailList() == null) {
            if (currentPage == 1) { // 第一次请求，数据为空
                llCreditTitle.setVisibility(View.GONE);
                llNoContentContainer.setVisibility(View.VISIBLE);
            } else { // 加载后续数据，无更多
                tvLoadingMore.setText("已无更多");
                footerView.setClickable(false); // 按钮设置为不可点击
            }
        } else {
            if (currentPage == 1) { // 首次加载数据
                currentPage += 1;
                // setOnClickListener makes the footer clickable, so the list is set up before disabling it
                initCreditListWithData(consumeDetailBean);
                // For example, a first page of 12 entries is under the page size of 20, so the
                // footer switches to the no-more state at once. A page of exactly 20 entries
                // leaves the footer clickable.
                if (consumeDetailBean.getConsumeDetailList().size() < Integer.valueOf(PAGE_SIZE)) { //第一页数据未填满
                    tvLoadingMore.setText("已无更多");
                    footerView.setClickable(false);
                }
            } else { // 加载出更多数据
                // A later page is appended and the footer is re-enabled whether the page is full
                // or short. Only a following null response ends paging, so a short last page costs
                // one extra tap.
                currentPage += 1;
                adapter.loadMore(consumeDetailBean.getConsumeDetailList());
                tvLoadingMore.setText("点击加载更多");
                footerView.setClickable(true);
            }
        }
    }

    @Override
    public void onGetConsumeDetailListError() {
        tvLoadingMore.setText("点击加载更多");
        footerView.setClickable(true);
    }
}
