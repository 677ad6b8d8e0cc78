/*
 * Turns a picked Uri into a local file path, copying the content when it is not a file Uri.
 */
package com.dorvavio.smartbike.util.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {
    /**
     * file:// 直接取路径；其余（content://）把内容复制到缓存目录，返回副本的路径；读不出时返回 null
     */
    public static String getFilePath(Context context, Uri uri) {
        // Only the file scheme is used directly; any other scheme, a null one included, goes
        // through copying.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();
        // The millisecond timestamp keeps repeated picks from overwriting each other; a Uri with
        // no last segment gives a name ending in null.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, including a resolver that returns a null stream, gives null instead of
            // an exception.
            return null;
        }
    }
}
