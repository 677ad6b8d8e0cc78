/*
 * On send, passes the typed phone and image code to the view. Tapping the image asks the view for
 * a new captcha, and the view later hands the result to bindData. Both fields are read at tap time
 * and are not checked here.
 */
package com.dorvavio.smartbike.mvp.block.login.image;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.ValidateBean;
import com.dorvavio.smartbike.util.tools.ImageLoader;

/**
 * Phone field, captcha image (a tap loads a new one), captcha field and the send button.
 */
public class ImageCodePresenterImpl implements ImageCodePresenter {
    private Context context;
    private ImageCodeView view;
    private EditText etPhone;
    private EditText etImgcode;
    private ImageView ivCaptcha;

    public ImageCodePresenterImpl(Context context, final ImageCodeView view, View rootView) {
        this.context = context;
        this.view = view;
        etPhone = rootView.findViewById(R.id.et_phone);
        etImgcode = rootView.findViewById(R.id.et_imgcode);
        ivCaptcha = rootView.findViewById(R.id.iv_captcha);
        ivCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.loadCaptcha();
            }
        });
        rootView.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.sendVerifyCode(etPhone.getText().toString(), etImgcode.getText().toString());
            }
        });
    }

    @Override
    public void bindData(ValidateBean validateBean) {
        // The image value goes to ImageLoader unchanged. A response whose getData is null throws
        // here.
        ImageLoader.display(context, validateBean.getData().getImg(), ivCaptcha);
    }
}
