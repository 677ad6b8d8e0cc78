/*
 * Encodes a bitmap as PNG bytes for a share thumbnail and can recycle the bitmap; recycling after
 * compress still works because the bytes are already written.
 */
package net.dorlazo.smartbike.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 描述: 微信分享工具
 */
public class WXShareUtil {

    /**
     * 把图片压成PNG字节，用作分享缩略图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
