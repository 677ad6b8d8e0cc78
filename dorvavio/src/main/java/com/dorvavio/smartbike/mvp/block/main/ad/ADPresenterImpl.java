/*
 * Finds both widgets once in the constructor. Each bindData call then overwrites the title and
 * loads the new picture into the same ImageView, so one instance shows one item at a time.
 */
package com.dorvavio.smartbike.mvp.block.main.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.JpushBean;
import com.dorvavio.smartbike.util.tools.ImageLoader;

/**
 * An image card with the pushed item's title.
 */
public class ADPresenterImpl implements ADPresenter {
    private Context context;
    private ADView view;
    private ImageView ivPic;
    private TextView tvTitle;

    public ADPresenterImpl(Context context, ADView view, View rootView) {
        this.context = context;
        this.view = view;
        ivPic = rootView.findViewById(R.id.iv_pic);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(JpushBean jpushBean) {
        tvTitle.setText(jpushBean.getTitle());
        ImageLoader.display(context, jpushBean.getImg(), ivPic);
    }
}
