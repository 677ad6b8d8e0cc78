/*
 * Lets a subclass pick one image, several images or any file, and returns results through three
 * abstract hooks. Each pick method stores selectCode (and, for a single image, the crop flag) in
 * fields and launches a picker for its request code. onActivityResult then routes the returned
 * Intent by that code. A single image may pass through the system crop activity and is compressed
 * asynchronously with Luban. Several images are compressed one by one on a worker thread and
 * delivered together on the UI thread. Because the fields are shared, a second pick started before
 * the first returns replaces its selectCode.
 */
package com.dorvavio.smartbike.base.basemedia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.util.tools.FileUtils;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.util.tools.UriUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 选图（可裁剪）、选多图、选文件。图片经 Luban 压缩后交给 onImageSelected / onImagesSelected，
 * 文件交给 onFileSelected；selectCode 原样带回。
 */
public abstract class BaseMediaActivity<T_View> extends BaseActivity<T_View> {
    /**
     * Request codes come from IdGenerator once per class load, since they are static.
     */
    private static final int REQUEST_IMAGE = IdGenerator.generateId();
    private static final int REQUEST_IMAGES = IdGenerator.generateId();
    private static final int REQUEST_CROP = IdGenerator.generateId();
    private static final int REQUEST_FILE = IdGenerator.generateId();

    private boolean cropImage;
    private int selectCode;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    public void pickImage(boolean cropImage, int selectCode) {
        this.cropImage = cropImage;
        this.selectCode = selectCode;
        // maxSelectable(1) limits the Matisse gallery to one image.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .forResult(REQUEST_IMAGE);
    }

    public void pickImages(int maxCount, int selectCode) {
        this.selectCode = selectCode;
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectable(maxCount)
                .forResult(REQUEST_IMAGES);
    }

    public void pickFile(int selectCode) {
        this.selectCode = selectCode;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result arrives with null data and is ignored, so no hook runs.
        if (data == null)
            return;
        if (requestCode == REQUEST_IMAGE) {
            // With cropping, the content Uri goes to the crop activity; without it, the file path
            // is compressed directly.
            if (cropImage)
                startCrop(Matisse.obtainResult(data).get(0));
            else
                compress(new File(Matisse.obtainPathResult(data).get(0)));
        } else if (requestCode == REQUEST_CROP) {
            // 裁剪结果以 Bitmap 放在 extras 的 "data" 中
            Bitmap photo = data.getParcelableExtra("data");
            // The cropped Bitmap is written to a temporary JPEG at quality 100, and Luban
            // compresses that file.
            String path = FileUtils.createTempImagePath(this);
            try (FileOutputStream out = new FileOutputStream(path)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                // If writing fails, the selection is dropped and onImageSelected is not called.
                return;
            }
            compress(new File(path));
        } else if (requestCode == REQUEST_IMAGES) {
            compressAll(Matisse.obtainPathResult(data));
        } else if (requestCode == REQUEST_FILE) {
            String path = UriUtils.getFilePath(this, data.getData());
            // A Uri that UriUtils cannot map to a path is dropped without calling the hook.
            if (path != null)
                onFileSelected(new File(path), selectCode);
        }
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with a 320 by 320 output asks for a square 320-pixel image, returned inline
        // because return-data is true.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void compress(File file) {
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressed) {
                        // Uses the selectCode current when Luban finishes, not the one from when
                        // the pick began.
                        onImageSelected(compressed, selectCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                })
                .launch();
    }

    private void compressAll(final List<String> paths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Files that fail to compress are skipped, so the list can be shorter than paths;
                // it is read only after the loop, on the UI thread.
                final List<File> files = new LinkedList<>();
                for (String path : paths) {
                    try {
                        files.add(Luban.with(BaseMediaActivity.this).load(new File(path)).get());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onImagesSelected(files, selectCode);
                    }
                });
            }
        }).start();
    }

    protected abstract void onImageSelected(File file, int selectCode);

    protected abstract void onImagesSelected(List<File> files, int selectCode);

    protected abstract void onFileSelected(File file, int selectCode);
}
