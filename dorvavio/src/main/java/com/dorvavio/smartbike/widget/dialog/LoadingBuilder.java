/*
 * A builder for a text-only status dialog: it passes icon 0, which StatusDialog treats as no icon
 * and hides the image.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 只有文字的加载对话框
 */
public class LoadingBuilder extends DialogBuilder {
    public LoadingBuilder(Context context) {
        super(context);
    }

    public LoadingBuilder setMessage(String message, DialogInterface.OnCancelListener cancelListener) {
        setContent(0, message, cancelListener);
        return this;
    }
}
