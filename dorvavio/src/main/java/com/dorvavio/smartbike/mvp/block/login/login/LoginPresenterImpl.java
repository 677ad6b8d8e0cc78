/*
 * Swaps fl_content between the two login steps by action code. Each call replaces the shown
 * fragment, so ACTION_START again gives a fresh image code step. Codes other than the two
 * constants do nothing.
 */
package com.dorvavio.smartbike.mvp.block.login.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.mvp.block.login.identcode.IdentCodeFragment;
import com.dorvavio.smartbike.mvp.block.login.image.ImageCodeFragment;

/**
 * Shows the login steps in fl_content: the image code step first, then the SMS code step.
 */
public class LoginPresenterImpl implements LoginPresenter {
    public static final int ACTION_START = 1;
    public static final int ACTION_RESULT = 2;

    private Context context;
    private LoginView view;
    private LoginActivity activity;

    public LoginPresenterImpl(Context context, LoginView view, LoginActivity activity) {
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void handleAction(int action, Bundle bundle) {
        if (action == ACTION_START) {
            show(new ImageCodeFragment());
        } else if (action == ACTION_RESULT) {
            // The bundle holds the IdentCodeBean under "data", which IdentCodeFragment reads.
            Fragment fragment = new IdentCodeFragment();
            fragment.setArguments(bundle);
            show(fragment);
        }
    }

    private void show(Fragment fragment) {
        // commitAllowingStateLoss lets a step change happen after the activity has saved its
        // state. That change is lost if the state is later restored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
    }
}
