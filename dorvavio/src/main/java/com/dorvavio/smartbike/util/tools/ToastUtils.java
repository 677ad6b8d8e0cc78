/*
 * Shows short toasts, either from any context or on a given activity's UI thread.
 */
package com.dorvavio.smartbike.util.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String message) {
        // The application context keeps the toast from holding on to an activity; the caller must
        // already be on a thread that can show toasts.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在该页面的主线程上提示
     */
    public static void showActivityToast(final Activity activity, final String message) {
        // Safe from background threads: the toast is posted to the UI thread, or runs at once when
        // the caller is already on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
