/*
 * Returns the absolute path of the app's cache directory.
 */
package com.dorvavio.smartbike.util.tools;

import android.content.Context;

public class StorageUtil {
    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
