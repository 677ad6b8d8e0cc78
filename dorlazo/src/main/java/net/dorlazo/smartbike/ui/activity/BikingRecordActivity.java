/*
 * Shows the user's riding records. On create it requests the first page of consumption details. On
 * success it fills a RecyclerView through a TraceListAdapter, or shows a placeholder when the list
 * is null. The activity is its own ConsumeDetailCallBack, so the presenter reports straight back
 * into it.
 */
package net.dorlazo.smartbike.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.adapter.TraceListAdapter;
import net.dorlazo.smartbike.bean.ConsumeDetailBean;
import net.dorlazo.smartbike.network.callBack.ConsumeDetailCallBack;
import net.dorlazo.smartbike.network.presenter.ConsumeDetailPresenter;

public class BikingRecordActivity extends BaseActivity implements ConsumeDetailCallBack {
    private static final String PAGE_SIZE = "20";
    @BindView(R.id.toolbar_biking_record)
    Toolbar toolbar;
    @BindView(R.id.rv_biking_record)
    RecyclerView rvBikingRecord;
    @BindView(R.id.ll_no_biking_record_place_holder)
    LinearLayout llNoBikingRecord;

    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biking_record);
        ButterKnife.bind(this);
        initToolBarWithBackAction(toolbar, getResources().getString(R.string.text_toolbar_biking_record));
        // Java evaluates getPresenter() before the arguments, so initUserData has run before
        // getRequestUserId, getSign and getTimeStamp are read. Only page "1" of up to 20 entries is
        // requested.
        getPresenter().getConsumeDetailList(getRequestUserId(), getSign(), getTimeStamp(), "1", PAGE_SIZE);
    }

    /**
     * Runs initUserData before returning, and makes a new presenter bound to this activity on
     * every call.
     */
    public ConsumeDetailPresenter getPresenter() {
        initUserData();
        return new ConsumeDetailPresenter(this);
    }

    /**
     * Builds the layout manager and adapter anew on each call; here it is called only from
     * onGetConsumeDetailListSuccess.
     */
    public void initView(ConsumeDetailBean consumeDetailBean) {
        TraceListAdapter adapter = new TraceListAdapter(this, consumeDetailBean);
        rvBikingRecord.setLayoutManager(new LinearLayoutManager(this));
        rvBikingRecord.setAdapter(adapter);
    }

    @Override
    public void onGetConsumeDetailListSuccess(ConsumeDetailBean consumeDetailBean) {
        // Only a null list shows the placeholder. An empty but non-null list still goes through
        // initView, which gives an empty RecyclerView and leaves the placeholder as the layout set
        // it.
        if (consumeDetailBean.getConsumeDetailList() != null) {
            initView(consumeDetailBean);
            Log.v("GetConsumeDetailSuccess", "--------有行程信息");
        } else {
            llNoBikingRecord.setVisibility(View.VISIBLE);
            Log.v("GetConsumeDetailSuccess", "--------无行程信息");
        }
    }

    @Override
    public void onGetConsumeDetailListError() {

    }
}
