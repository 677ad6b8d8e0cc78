/*
 * Looks up the toolbar and the text view once, when it is built, then sets the toolbar title and
 * the body text on request.
 */
package com.dorvavio.smartbike.mvp.block.common.text;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.normal.TxtBean;

/**
 * Holds activity_txt.
 */
public class TxtPresenterImpl implements TxtPresenter {
    private Toolbar toolbar;
    private TextView tvTxt;

    public TxtPresenterImpl(Context context, TxtView txtView, Activity activity) {
        toolbar = activity.findViewById(R.id.toolbar);
        tvTxt = activity.findViewById(R.id.tv_txt);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setTxtBean(TxtBean txtBean) {
        // Only the bean's content is shown; its title is not used here, and the toolbar title
        // comes only from setTitle.
        tvTxt.setText(txtBean.getContent());
    }
}
