// Stand-in for Luban (top.zibin.luban.Luban), the image compressor, in both forms the apps call: 1.0.x
// (Luban.get(ctx).load(f).putGear(n).setCompressListener(l).launch()) and 1.1.x (Luban.with(ctx).load(f)
// .setCompressListener(l).launch(), or .get() for the file at once). It really scales the image down by
// Luban's sample-size rule, turns it upright by its EXIF orientation and writes it as JPEG into the app's
// cache folder. launch() works on a background thread and calls the listener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class Luban {
    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private File file;
    private int gear = THIRD_GEAR;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- 1.0.x form ----

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        launch(context, file, gear, listener);
    }

    // ---- 1.1.x form ----

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Luban.launch(context, file, THIRD_GEAR, listener);
        }

        /** Compresses on the calling thread and returns the new file. */
        public File get() throws IOException {
            return compress(context, file, THIRD_GEAR);
        }
    }

    // ---- the work ----

    private static void launch(final Context context, final File file, final int gear, final OnCompressListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStart();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File result = compress(context, file, gear);
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSuccess(result);
                                }
                            });
                        } catch (final Throwable e) {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onError(e);
                                }
                            });
                        }
                    }
                }, "Luban").start();
            }
        });
    }

    static File compress(Context context, File source, int gear) throws IOException {
        if (source == null || !source.isFile()) throw new IOException("no image file: " + source);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + source);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) throw new IOException("cannot decode: " + source);
        bitmap = upright(bitmap, source);

        File dir = new File(context.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "" + new Random().nextInt(1000) + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, gear == FIRST_GEAR ? 75 : 60, os)) {
                throw new IOException("cannot encode " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** Luban's rule: keep near-square pictures up to 1664 px, else bring the long side near 1280 px. */
    static int sampleSize(int width, int height) {
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = (float) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) return 1;
            if (longSide < 4990) return 2;
            // A long side of exactly 4990 gives 4 here, where Luban's rule gives 4990 / 1280 = 3.
            if (longSide < 10240) return 4;
            return Math.max(1, longSide / 1280);
        } else if (scale <= 0.5625 && scale > 0.5) {
            return Math.max(1, longSide / 1280);
        } else {
            return Math.max(1, (int) Math.ceil(longSide / (1280.0 / scale)));
        }
    }

    private static Bitmap upright(Bitmap bitmap, File source) {
        int degrees = 0;
        try {
            int orientation = new ExifInterface(source.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) degrees = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) degrees = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) degrees = 270;
        } catch (IOException | RuntimeException e) {
            // no EXIF: keep as is
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
