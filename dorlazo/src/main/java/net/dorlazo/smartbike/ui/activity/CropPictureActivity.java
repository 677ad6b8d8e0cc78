/*
 * Crops a picture with no screen of its own. onCreate reads the input and output Uris from the
 * launching intent and decodes the input. It cuts out the centred region with the requested aspect
 * ratio and scales that down to fit the maximum size. It then writes the result as a JPEG at
 * quality 90 to the output Uri's path and finishes at once with the result.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.kevin.crop.UCrop;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述: 剪切图片: 按UCrop给出的比例从中间剪切, 缩小到最大尺寸以内, 以JPEG写入目标文件(file Uri)后返回
 */
public class CropPictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source = decode(inputUri);
            Bitmap cropped = crop(source, intent);
            // The output Uri's path is opened as a file, so the caller must pass a file Uri.
            OutputStream out = new FileOutputStream(outputUri.getPath());
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        } catch (IOException | RuntimeException e) {
            // 没有设置结果, 调用方收到 RESULT_CANCELED
            Toast.makeText(getApplicationContext(), "剪切图片失败", Toast.LENGTH_SHORT).show();
        }
        // finish runs on both success and failure, so the activity closes right after onCreate.
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null instead of throwing when it cannot read the data, so this
            // raises an IOException that onCreate catches.
            if (bitmap == null) {
                throw new IOException("无法读取图片: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * 剪出比例为 x:y 的中间部分, 再缩小到 maxX*maxY 以内
     */
    private Bitmap crop(Bitmap source, Intent intent) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (intent.getBooleanExtra(UCrop.EXTRA_ASPECT_RATIO_SET, false)) {
            // The ratio is width divided by height; when an extra is missing it defaults to 1,
            // giving a square.
            float ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
            // Example: a 4000x3000 source with ratio 1 is wider than 3000, so width becomes 3000.
            // A 3000x4000 source instead gets height 3000.
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        float scale = 1f;
        if (intent.getBooleanExtra(UCrop.EXTRA_MAX_SIZE_SET, false)) {
            // The cap of 1 means images are only shrunk. Example: a 3000x3000 crop with a 1000x800
            // maximum gives min(0.333, 0.267) = 0.267, so the output is 800x800.
            scale = Math.min(1f, Math.min((float) intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, width) / width,
                    (float) intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, height) / height));
        }
        // Offsets of half the removed width and height centre the cut. For a 4000-wide source cut
        // to 3000, the x offset is 500.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // Math.max keeps each side at least one pixel, because createScaledBitmap rejects zero
        // sizes.
        return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }
}
