/*
 * Thin wrappers over one private SharedPreferences file, FILE_NAME, which AppUtils also opens
 * directly. Reads fall back to "" or 0 when a key is unset, and writes use apply, so they reach
 * disk asynchronously.
 */
package net.dorlazo.smartbike.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述: 本地存储工具，所有设置存在同一个SharedPreferences文件里
 */
public class SPUtils {

    public static final String FILE_NAME = "smartbike_settings";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未保存时返回 ""
     */
    public static String getString(Context context, String key) {
        // Callers test isEmpty on this result, so an unset key never yields null here.
        return getSP(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getSP(context).edit().putString(key, value).apply();
    }

    /**
     * 未保存时返回 0
     */
    public static int getInt(Context context, String key) {
        return getSP(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getSP(context).edit().putInt(key, value).apply();
    }
}
