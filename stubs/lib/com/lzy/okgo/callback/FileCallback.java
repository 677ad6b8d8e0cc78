// Stand-in for OkGo 3's com.lzy.okgo.callback.FileCallback: streams the response body into a file
// (<external storage>/download/<name from the response or url>) and reports downloadProgress on the main
// looper while it writes.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.ResponseBody;

/**
 * Unlike OkGo's FileCallback, this stub has no constructor that takes a target folder or file
 * name, so the file always goes to the download folder under external storage.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;
    /** Least time between two progress reports, as OkGo does. */
    private static final long REFRESH_TIME = 300;

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
        File file = new File(dir, fileNameOf(response));
        if (file.exists() && !file.delete()) throw new IOException("cannot replace " + file);

        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        long lastTime = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= REFRESH_TIME) {
                    // Each report here is an empty Progress. OkGo's Progress carries the current
                    // and total size, the fraction done and the speed.
                    post(new Progress());
                    lastTime = now;
                }
            }
            out.flush();
        }
        post(new Progress());
        return file;
    }

    private void post(final Progress progress) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }

    /** The name from Content-Disposition, else the url's last path segment, else a made-up one. */
    private static String fileNameOf(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("filename=")) {
                    String name = part.substring(9).replace("\"", "").trim();
                    if (!name.isEmpty()) return decode(name);
                }
            }
        }
        String path = response.request().url().encodedPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (!last.isEmpty()) return decode(last);
        return "unknownfile_" + System.currentTimeMillis();
    }

    private static String decode(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }
}
