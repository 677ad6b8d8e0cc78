package com.dorvavio.smartbike.mvp.block.about.about;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.mvp.block.about.aboutsetting.AboutSettingFragment;

/**
 * Hosts the settings list in fl_setting; the toolbar title comes from the layout.
 */
public class AboutPresenterImpl implements AboutPresenter {

    public AboutPresenterImpl(Context context, AboutView view, Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_setting, new AboutSettingFragment())
                .commit();
    }
}
