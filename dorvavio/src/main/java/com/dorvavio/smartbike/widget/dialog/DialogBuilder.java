/*
 * Collects the settings StatusDialog reads when it is built. The fields are protected and read
 * directly by StatusDialog in this package, and each setter returns this for chaining.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 状态对话框的内容：图标、文字、取消时的回调、超时
 */
public class DialogBuilder {
    protected Context context;
    /**
     * Left at 0 (the default), this makes StatusDialog hide the icon.
     */
    protected int iconRes;
    protected String message;
    protected DialogInterface.OnCancelListener cancelListener;
    /**
     * Left at 0 unless set; StatusDialog starts a timer only for values above 0, so negative
     * values also mean no timeout.
     */
    protected int timeout;
    protected StatusDialog.TimeoutListener timeoutListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * cancelListener 为 null 时对话框不能被取消
     */
    public DialogBuilder setContent(int iconRes, String message, DialogInterface.OnCancelListener cancelListener) {
        this.iconRes = iconRes;
        this.message = message;
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * 毫秒；0 表示不超时
     */
    public DialogBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public DialogBuilder setOnTimeoutListener(StatusDialog.TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
        return this;
    }
}
