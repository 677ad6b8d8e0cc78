/*
 * Keeps no fields. The constructor attaches the listener once, and any wait for share data is
 * handled inside InviteActivity.share.
 */
package com.dorvavio.smartbike.mvp.block.invite;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dorvavio.smartbike.R;

/**
 * The share button hands on to the screen's share().
 */
public class InvitePresenterImpl implements InvitePresenter {

    public InvitePresenterImpl(Context context, final InviteView view, Activity activity) {
        activity.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.share();
            }
        });
    }
}
