/*
 * Makes a path for a new JPEG in the app cache directory.
 */
package com.dorvavio.smartbike.util.tools;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * 缓存目录下一个新的 jpg 路径
     */
    public static String createTempImagePath(Context context) {
        // Only a path is built and no file is created; two calls in the same millisecond return
        // the same path.
        return new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
