/*
 * Drives VerificationActivity's step UI: the toolbar title, the FlowViewHorizontal progress and
 * the fragment in fl_content. setStepTitles must run first, because setCurrentStep reuses the
 * stored titles for the step count. setContent swaps fragments by class name. getCheckedType
 * derives the user's stage from the UserinfoBean singleton, and the activity matches that stage
 * against its tab numbers.
 */
package com.dorvavio.smartbike.mvp.block.verification.verification;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;
import com.dorvavio.smartbike.util.tools.ReflectUtils;
import com.xyz.step.FlowViewHorizontal;

/**
 * Holds activity_verification: the FlowViewHorizontal step bar and the step's fragment.
 */
public class VerificationViewHolder implements VerificationPresenter {
    private Toolbar toolbar;
    private FlowViewHorizontal stepView;
    private FragmentManager fragmentManager;
    private String[] titles;

    public VerificationViewHolder(Context context, VerificationView verificationView, Activity activity) {
        toolbar = activity.findViewById(R.id.toolbar);
        stepView = activity.findViewById(R.id.step_view);
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void setStepTitles(String[] titles) {
        this.titles = titles;
        stepView.setProgress(1, titles.length, titles, null);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setContent(String fragmentClassName) {
        Fragment current = fragmentManager.findFragmentById(R.id.fl_content);
        if (fragmentClassName == null) {
            if (current != null) {
                fragmentManager.beginTransaction().remove(current).commit();
            }
        } else if (current == null || !current.getClass().getName().equals(fragmentClassName)) {
            try {
                // The class is created by name through ReflectUtils. Any failure, such as an
                // unknown name or a class that is not a Fragment, is printed and the current page
                // stays.
                Fragment fragment = (Fragment) ReflectUtils.newInstance(Class.forName(fragmentClassName));
                fragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCurrentStep(int step) {
        stepView.setProgress(step, titles.length, titles, null);
    }

    @Override
    public int getCheckedType() {
        UserinfoBean userinfoBean = UserinfoBean.getInstance();
        if (userinfoBean == null || userinfoBean.getData() == null) {
            return 0;
        }
        // The checks run in order. No user data gives 0, a deposit that is not positive gives 5, a
        // check_idcard other than 1 gives 4, and anything else gives 2. For example, deposit 99
        // with check_idcard 0 yields 4.
        if (userinfoBean.getData().getDeposit() <= 0) {
            return 5;
        }
        if (userinfoBean.getData().getCheck_idcard() != 1) {
            return 4;
        }
        return 2;
    }
}
