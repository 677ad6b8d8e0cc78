/*
 * Looks up the toolbar, the icon and the two text views once, when it is built, and fills them on
 * request. setTitle sets the toolbar, and setBehavior fills the other three views from one
 * behavior object.
 */
package com.dorvavio.smartbike.mvp.block.common.notify;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.behavior.NumberContenTitleBehavior;

/**
 * Holds activity_notify.
 */
public class NotifyPresenterImpl implements NotifyPresenter {
    private Toolbar toolbar;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSum;

    public NotifyPresenterImpl(Context context, NotifyView notifyView, Activity activity) {
        toolbar = activity.findViewById(R.id.toolbar);
        ivIcon = activity.findViewById(R.id.iv_icon);
        tvTitle = activity.findViewById(R.id.tv_title);
        tvSum = activity.findViewById(R.id.tv_sum);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setBehavior(NumberContenTitleBehavior behavior) {
        // The number is an icon resource.
        ivIcon.setImageResource(behavior.getNumber().intValue());
        // The behavior's title goes to the title view in the body, not the toolbar; the toolbar is
        // left to setTitle.
        tvTitle.setText(behavior.getTitle());
        tvSum.setText(behavior.getContent());
    }
}
