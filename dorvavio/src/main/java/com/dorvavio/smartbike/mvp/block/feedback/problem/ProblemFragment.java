/*
 * Shows a refreshable list of problems and passes a result back to the screen that opened it. The
 * event to send back arrives in the fragment arguments. When a later event carrying this
 * fragment's request code comes in, its bundle is copied onto the stored event, and the stored
 * event is posted.
 */
package com.dorvavio.smartbike.mvp.block.feedback.problem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.widget.adapter.ProblemAdapter;

import org.greenrobot.eventbus.EventBus;

public class ProblemFragment extends BaseRefreshLoadFragment<ProblemPresenter> implements ProblemView {

    public static final int requestCode = IdGenerator.generateId();

    private FourComponentsEvent pendingEvent;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new ProblemAdapter(context, dataList);
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Read from the arguments under "data". If nothing is stored there, the null check in
        // onFourCompoentsEvent makes incoming results be ignored.
        pendingEvent = bundle.getParcelable("data");
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        // Only a refresh changes the list: the presenter's full problem list replaces the old
        // contents. Load-more calls leave the list as it is, whatever page they pass.
        if (isRefresh) {
            dataList.clear();
            dataList.addAll(presenter.getProblemList());
            view.refreshList();
        }
    }

    @Override
    protected void initView(View rootView) {
        view = new ProblemViewImpl(context, this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        if (event.getCode() == requestCode && pendingEvent != null) {
            // The incoming bundle is attached to the pending event, which is then posted on the
            // EventBus.
            pendingEvent.setBundle(event.getBundle());
            EventBus.getDefault().post(pendingEvent);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts a refresh right away, so the list is filled without any user action.
        onRefresh();
    }

}
