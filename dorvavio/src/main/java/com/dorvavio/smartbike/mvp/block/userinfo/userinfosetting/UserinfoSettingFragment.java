/*
 * Builds the list of user settings and relays nickname edits back to whoever opened this fragment.
 * The caller's FourComponentsEvent arrives in the "data" argument and is kept, so it can be posted
 * back as the reply. A refresh fills dataList from the presenter's setting items and ends the
 * view's refresh state. Every bus event posts that stored event again, carrying a copy of the
 * current user data with the nickname swapped in when the event's code is requestCode.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.util.tools.JsonUtils;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;
import com.dorvavio.smartbike.widget.adapter.SettingAdapter;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class UserinfoSettingFragment extends BaseRefreshLoadFragment<UserinfoSettingPresenter> implements UserinfoSettingView {
    /**
     * Generated once for the class; an event whose code equals this is taken as the nickname
     * result.
     */
    public static final int requestCode = IdGenerator.generateId();
    private FourComponentsEvent componentsEvent;

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Kept as the reply object; onFourCompoentsEvent sets its bundle, so an event arriving
        // with no "data" argument would leave it null.
        componentsEvent = bundle.getParcelable("data");
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SettingAdapter(context, dataList);
    }

    @Override
    protected void loadData(boolean onRefrsh, int currentPage) {
        // Only a refresh reloads the list, and currentPage is ignored, so a load-more call leaves
        // dataList unchanged.
        if (onRefrsh) {
            dataList.clear();
            dataList.addAll(presenter.getSettingItems());
            view.refreshComplete();
        }
    }

    @Override
    protected void initView(View view) {
        this.view = new UserinfoSettingViewHolder(context, this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // Each event replaces the bundle with a new UserinfoBean holding a copy of the current
        // user's data, so for a foreign code the reply carries the user unchanged.
        UserinfoBean container = new UserinfoBean();
        // Because this is a separate object, setNickname below changes only the reply and not the
        // shared UserinfoBean instance.
        UserinfoBean.DataBean data = new Gson().fromJson(JsonUtils.toJson(UserinfoBean.getInstance().getData()), UserinfoBean.DataBean.class);
        container.setData(data);
        componentsEvent.setBundle(new BundleBuilder().put("data", container).build());
        if (event.getCode() == requestCode) {
            // The edited text comes from the "result" string in the incoming event's bundle.
            data.setNickname(event.getBundle().getString("result"));
        }
        EventBus.getDefault().post(componentsEvent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the first load through the same path as a pull-to-refresh.
        onRefresh();
    }
}
