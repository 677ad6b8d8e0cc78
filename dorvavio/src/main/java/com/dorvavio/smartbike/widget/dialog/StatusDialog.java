/*
 * Builds its views once from a DialogBuilder, then is updated in place through setMessage,
 * setProgress and fail. A main-thread Handler carries the timeout, and dismiss cancels it, so the
 * timeout fires only while the dialog is still open.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvavio.smartbike.R;

/**
 * 带图标、文字和进度的对话框；失败时文字变红；设置了超时则到时关闭并通知监听者
 */
public class StatusDialog extends Dialog {
    public interface TimeoutListener {
        void onTimeout(StatusDialog statusDialog);
    }

    /**
     * 对话框当前显示的内容
     */
    public static class Status {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    /**
     * Mirrors what is shown, so callers can read the current message without touching the views.
     */
    private final Status status = new Status();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView icon;
    private final TextView messageView;
    private final ProgressBar progressBar;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks isShowing, so a timer that fires after the dialog was hidden without dismiss
            // does nothing.
            if (isShowing()) {
                dismiss();
                if (timeoutListener != null)
                    timeoutListener.onTimeout(StatusDialog.this);
            }
        }
    };
    private TimeoutListener timeoutListener;

    public StatusDialog(DialogBuilder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_status);
        icon = findViewById(R.id.iv_status);
        messageView = findViewById(R.id.tv_status);
        progressBar = findViewById(R.id.pb_status);
        if (builder.iconRes != 0)
            icon.setImageResource(builder.iconRes);
        else
            icon.setVisibility(View.GONE);
        setMessage(builder.message);
        // Without a cancel listener, neither the back key nor a tap outside can close the dialog.
        setCancelable(builder.cancelListener != null);
        setOnCancelListener(builder.cancelListener);
        timeoutListener = builder.timeoutListener;
        // The timer starts here at construction, not at show(); a timeout of 0 or less starts no
        // timer.
        if (builder.timeout > 0)
            handler.postDelayed(timeoutRunnable, builder.timeout);
    }

    public Status getStatus() {
        return status;
    }

    public void setMessage(String message) {
        status.message = message;
        messageView.setText(message);
    }

    public void setProgress(int progress) {
        // Leaves the spinning mode so the bar shows the given value.
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progress);
    }

    /**
     * 失败：文字变红，停止进度，可以关闭
     */
    public void fail() {
        messageView.setTextColor(Color.RED);
        progressBar.setVisibility(View.GONE);
        // Lets the user close the failed dialog even when it was built as uncancelable.
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        // Removes the pending timeout so it cannot fire for a dialog that is already closed.
        handler.removeCallbacks(timeoutRunnable);
        super.dismiss();
    }
}
