/*
 * A static holder for the one current StatusDialog. show replaces it, and the other calls act on
 * it only while it exists, doing nothing otherwise.
 */
package com.dorvavio.smartbike.widget.dialog;

import android.os.Handler;
import android.os.Looper;

/**
 * 同一时间只显示一个状态对话框；进度到 100 表示完成，稍后自动关闭
 */
public class LoadingDialog {
    private static final int DONE_DELAY = 1000;
    private static StatusDialog dialog;

    public static void show(DialogBuilder builder) {
        // Closes the current dialog first, so at most one of them is on screen at a time.
        dismiss();
        dialog = new StatusDialog(builder);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void setMessage(String message) {
        if (dialog != null)
            dialog.setMessage(message);
    }

    public static void setProgress(int progress) {
        if (dialog == null)
            return;
        dialog.setProgress(progress);
        // Values above 100 also count as done. A second call at 100 schedules a second close,
        // which finds the dialog already gone or replaced.
        if (progress >= 100) {
            // Remembers which dialog reached 100. For example, if show() opens another dialog
            // within the 1000 ms, the check below fails and the new dialog stays open.
            final StatusDialog done = dialog;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog == done)
                        dismiss();
                }
            }, DONE_DELAY);
        }
    }

    public static void fail() {
        if (dialog != null)
            dialog.fail();
    }
}
