/*
 * Reads an app's version name and hands an APK file to the system installer.
 */
package com.dorvavio.smartbike.util.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class AppUtil {
    /**
     * 读不到时返回空串
     */
    public static String getVersionName(Context context, String packageName) {
        // Any package name can be looked up, not only this app's.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The empty string stands for "not installed", so callers cannot tell this apart from
            // an empty version name.
            return "";
        }
    }

    /**
     * 交给系统安装器；文件经 FileProvider（authority 为包名 + ".fileprovider"）授权读取
     */
    public static void installApk(Context context, String path) {
        // getUriForFile throws IllegalArgumentException when the path is outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows the call
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
