// Stand-in for OkGo 3's com.lzy.okgo.callback.FileCallback: streams the response body into a file
// (by default <external storage>/download/<name from the response or url>) and reports downloadProgress
// on the main looper while it writes.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;
    /** Least time between two progress reports, as OkGo does. */
    private static final long REFRESH_TIME = 300;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this(Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String url = response.request().url().toString();
        String folder = TextUtils.isEmpty(destFileDir)
                ? Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER : destFileDir;
        String fileName = TextUtils.isEmpty(destFileName) ? fileNameOf(response, url) : destFileName;
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) throw new IOException("cannot create " + dir);
        File file = new File(dir, fileName);
        if (file.exists() && !file.delete()) throw new IOException("cannot replace " + file);

        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        long total = body.contentLength();
        long current = 0, lastTime = 0, lastSize = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= REFRESH_TIME || current == total) {
                    long speed = now > lastTime ? (current - lastSize) * 1000 / Math.max(1, now - lastTime) : 0;
                    post(progress(url, folder, file, total, current, speed));
                    lastTime = now;
                    lastSize = current;
                }
            }
            out.flush();
        }
        if (current != total) post(progress(url, folder, file, current, current, 0));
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

    private static Progress progress(String url, String folder, File file, long total, long current, long speed) {
        Progress p = new Progress();
        p.url = url;
        p.folder = folder;
        p.filePath = file.getAbsolutePath();
        p.fileName = file.getName();
        p.totalSize = total;
        p.currentSize = current;
        p.fraction = total > 0 ? current * 1f / total : 0f;
        p.speed = speed;
        return p;
    }

    /** The name from Content-Disposition, else the url's last path segment, else a made-up one. */
    private static String fileNameOf(okhttp3.Response response, String url) {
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

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
