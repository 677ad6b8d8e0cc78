/*
 * Shows the verification steps and highlights the step that matches the user's current checked
 * type. initData fills the static tabs list with four NumberContentTitleBean entries, each holding
 * a title, a fragment class name as content (null for the first) and a step number. afterCreate
 * shows the step titles, requests fresh user info and renders the current step at once. Later
 * UserInfoChangedEvent posts call the same handler on the main thread, which matches the
 * presenter's checked type against each tab's number.
 */
package com.dorvavio.smartbike.mvp.block.verification.verification;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;
import com.dorvavio.smartbike.bean.normal.NumberContentTitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.eventbus.UserInfoChangedEvent;
import com.dorvavio.smartbike.mvp.model.api.ApiClient;
import com.dorvavio.smartbike.mvp.block.verification.finishverification.FinishVerificationFragment;
import com.dorvavio.smartbike.mvp.block.verification.verificatedeposit.VerificateDepositFragment;
import com.dorvavio.smartbike.mvp.block.verification.verificateidcard.VerificateIDcardFragment;
import com.dorvavio.smartbike.widget.dialog.ToastUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationActivity extends BaseActivity<VerificationPresenter> implements VerificationView {
    /**
     * Static and rebuilt on every initData call, so each new instance replaces the list for all
     * readers.
     */
    public static List<NumberContenTitleBehavior> tabs;

    @Override
    protected void initView() {
        view = new VerificationViewHolder(context, this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initData() {
        tabs = new LinkedList<>();
        // Number 0 with null content: the phone step opens no fragment.
        tabs.add(new NumberContentTitleBean("手机验证", null, 0));
        tabs.add(new NumberContentTitleBean("押金验证", VerificateDepositFragment.class.getName(), 5));
        tabs.add(new NumberContentTitleBean("身份验证", VerificateIDcardFragment.class.getName(), 4));
        tabs.add(new NumberContentTitleBean("验证通过", FinishVerificationFragment.class.getName(), 2));
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // Reads tabs, so it depends on initData having already filled the list.
        showTabTitles();
        ApiClient.getInstance().requestUserinfo(new ApiClient.UserinfoCallback());
        // Called directly so the step shows from cached user data before the network reply
        // arrives.
        onUserInfoChangedEvent(new UserInfoChangedEvent());
    }

    private void showTabTitles() {
        String[] titles = new String[tabs.size()];
        for (int index = 0; index < tabs.size(); index++) {
            titles[index] = tabs.get(index).getTitle();
        }
        view.setStepTitles(titles);
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangedEvent(UserInfoChangedEvent event) {
        boolean handled = false;
        for (int index = 0; index < tabs.size(); index++) {
            NumberContenTitleBehavior bean = tabs.get(index);
            // The number is cast to int before comparing; for example, checked type 4 selects the
            // third tab and sets step 3. If several tabs match, the last one wins.
            if ((int) bean.getNumber() == presenter.getCheckedType()) {
                handled = true;
                view.setTitle(bean.getTitle());
                view.setContent(bean.getContent());
                // Steps are 1-based, so index 0 becomes step 1.
                view.setCurrentStep(index + 1);
            }
            // Checked on the last tab only, so the toast appears once, and only when no tab
            // matched; an empty list shows no toast.
            if (index == tabs.size() - 1 && !handled) {
                ToastUtil.show(context, "Verification's list dont have checkedType:" + presenter.getCheckedType());
            }
        }
    }
}
