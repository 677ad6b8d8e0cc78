/*
 * Holds a list of picked files behind a header row and reports the list back to whoever supplied
 * the reply event. The arguments give the limit, the pick type and the reply event. An EVENT_PICK
 * event opens the source chosen by the pick type. onActivityResult turns each picker result into a
 * File: gallery images are compressed with Luban first, and cropped before that when requested.
 * Each new File goes into dataList through the add methods, and publishResult then refreshes the
 * view and posts the reply event with the current paths.
 */
package com.dorvavio.smartbike.mvp.block.common.pickfile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.bean.normal.TitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.bundle.BundleBuilder;
import com.dorvavio.smartbike.util.tools.FileUtils;
import com.dorvavio.smartbike.util.tools.IdGenerator;
import com.dorvavio.smartbike.util.tools.UriUtils;
import com.dorvavio.smartbike.widget.adapter.PickFileAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 文件选择列表：通过 EventBus 接收选择/删除事件，
 * 选择结果（文件路径列表）写入传入的事件后重新发布。
 * <p>
 * 子类可重写 addFile  addFiles  addPickedFile 分别处理相册单选、相册多选和文件选取的结果
 */
public class PickFileFragment extends BaseRefreshLoadFragment<PickFilePresenter> implements PickFileView {

    /**
     * Incoming event codes. EVENT_PICK starts a pick according to pickType, and EVENT_REMOVE_FILE
     * expects a File under "data".
     */
    public static final int EVENT_PICK = IdGenerator.generateId();
    public static final int EVENT_REMOVE_FILE = IdGenerator.generateId();

    /**
     * Values for the "type" argument, compared against pickType when EVENT_PICK arrives.
     */
    public static final int TYPE_IMAGE = IdGenerator.generateId();
    public static final int TYPE_MULTI_IMAGE = IdGenerator.generateId();
    public static final int TYPE_FILE = IdGenerator.generateId();
    public static final int TYPE_CAMERA = IdGenerator.generateId();

    /**
     * Request codes passed when starting the pickers and the crop screen, and matched in
     * onActivityResult to route each result.
     */
    private static final int REQUEST_MATISSE_SINGLE = IdGenerator.generateId();
    private static final int REQUEST_MATISSE_MULTI = IdGenerator.generateId();
    private static final int REQUEST_CROP = IdGenerator.generateId();
    private static final int REQUEST_OTHER = IdGenerator.generateId();
    private static final int REQUEST_GET_CONTENT = IdGenerator.generateId();

    /**
     * Read from the "max" argument and passed to PickFileAdapter in createAdapter, so it only has
     * an effect if arguments were handled before the adapter was created.
     */
    private int maxCount;

    private int pickType;

    /**
     * The reply event taken from the "data" argument. publishResult overwrites its bundle and
     * posts it again, so it must be non-null before any file is added or removed.
     */
    private FourComponentsEvent pendingEvent;

    /**
     * Set by pickImage and read when the single-image result arrives, to choose between cropping
     * and direct compression.
     */
    protected boolean cropImage;

    /**
     * Stored by each pick method and passed unchanged to addFile, addFiles and addPickedFile. The
     * default versions of those methods do not use it.
     */
    protected int position;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new PickFileAdapter(context, dataList, maxCount);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Index 0 is the "点击上传" header, so the list's first entry is a TitleBean, not a File, and
        // publishResult leaves it out of the paths it sends.
        dataList.add(0, new TitleBean("点击上传"));
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Bundle.getInt returns 0 for a missing key, so an absent "type" matches none of the TYPE_
        // codes unless one of them is 0.
        maxCount = arguments.getInt("max");
        pickType = arguments.getInt("type");
        pendingEvent = arguments.getParcelable("data");
    }

    @Override
    protected void loadData(boolean pullToRefresh, int page) {
        // The add and remove paths change dataList directly, so a refresh here only redraws it.
        if (pullToRefresh) {
            view.notifyDataChanged();
        }
    }

    @Override
    protected void initView(View rootView) {
        view = new PickFileViewImpl(context, this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // A pickType that matches none of the four codes makes EVENT_PICK do nothing. TYPE_CAMERA
        // only resets position and starts no capture here.
        if (event.getCode() == EVENT_PICK) {
            if (pickType == TYPE_IMAGE) {
                pickImage(false, 0);
            } else if (pickType == TYPE_MULTI_IMAGE) {
                pickMultiImage(0);
            } else if (pickType == TYPE_FILE) {
                pickFile(0);
            } else if (pickType == TYPE_CAMERA) {
                setPosition(0);
            }
        }else if(event.getCode() == EVENT_REMOVE_FILE){
            // ArrayList.remove relies on File.equals, which compares paths, so any File with a
            // listed path removes that entry. The list is published even when nothing was removed.
            File data = (File) event.getBundle().getSerializable("data");
            dataList.remove(data);
            publishResult();
        }
    }

    /********************************************************************************************************************************************************************************************************************************************
     *
     * 转发模块处理部分
     *
     * ********************************************************************************************************************************************************************************************************************************************/
    @Override
    public void pickImage(boolean cropImage, int position) {
        this.cropImage = cropImage;
        this.position = position;
        // The single-image gallery picker allows one image with capture turned off. Its result
        // returns under REQUEST_MATISSE_SINGLE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.xindong.smartbike.fileprovider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.65f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_MATISSE_SINGLE);
    }

    public void pickMultiImage(int position) {
        this.position = position;
        // The multi-image picker allows up to nine images and leaves cropImage unchanged. Its
        // result returns under REQUEST_MATISSE_MULTI.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(9)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.65f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_MATISSE_MULTI);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void pickFile(int position) {
        this.position = position;
        // The system chooser accepts any MIME type but only content that can be opened as a
        // stream. Its URI returns under REQUEST_GET_CONTENT.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_GET_CONTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads data, so a result without an Intent is dropped. resultCode is not
        // checked.
        if (null == data)
            return;
        if (requestCode == REQUEST_MATISSE_SINGLE) {
            // Only the first path and URI are read, which matches the single-image picker's limit
            // of one.
            String filePath = Matisse.obtainPathResult(data).get(0);
            Uri uri = Matisse.obtainResult(data).get(0);
            // The crop result comes back under REQUEST_CROP and takes that branch.
            if (cropImage) {
                startCrop(uri);
            } else {
                // Luban compresses asynchronously and hands the output to addFile in onSuccess.
                // onError does nothing, so a failed compression adds no file.
                Luban.with(context)
                        .load(new File(filePath))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                addFile(file, position);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
                        .launch();
            }
        } else if (requestCode == REQUEST_MATISSE_MULTI) {
            final List<String> paths = Matisse.obtainPathResult(data);
            final List<File> files = new LinkedList<>();
            // Luban's blocking get() runs on a background thread, one image after another in pick
            // order. Images that throw IOException are skipped. The surviving files go to addFiles
            // on the UI thread, since dataList and the view belong to that thread, and this
            // requires the context to be an Activity.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String filePath : paths) {
                        try {
                            File file = Luban.with(context)
                                    .load(new File(filePath))
                                    .get();
                            files.add(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addFiles(files, position);
                        }
                    });
                }

            }).start();

        } else if (requestCode == REQUEST_CROP) {
            // The crop request asked for return-data, so the cropped Bitmap comes back in the
            // extras under "data". It is written as a JPEG at quality 100 to a new temp path and
            // then compressed by Luban, as a single pick is.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap photo = bundle.getParcelable("data");
                try {
                    String path = FileUtils.createTempImagePath(context);
                    FileOutputStream out = new FileOutputStream(path);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    Luban.with(context)
                            .load(new File(path))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    addFile(file, position);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            })
                            .launch();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_OTHER) {
        } else if (requestCode == REQUEST_GET_CONTENT) {
            Uri uri = data.getData();
            if (null != uri) {
                // UriUtils turns the content URI into a filesystem path so it can be wrapped in a
                // File for the list.
                addPickedFile(new File(UriUtils.getFilePath(context, uri)), position);
            }
        }
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");//剪裁
        // Lets the crop activity read the picked image's URI, which belongs to this app's picker
        // result.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");//设置Uri及类型
        intent.putExtra("crop", "true");//设置允许剪裁
        intent.putExtra("aspectX", 1);//裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);//输出图片大小
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);//是否将数据保留在Bitmap中返回
        startActivityForResult(intent, REQUEST_CROP);//启动系统自带的剪裁Activity
    }

    /**
     * A file whose path is already listed is skipped and nothing is posted. position is not used
     * here.
     */
    protected void addFile(File file, int position) {
        if (!dataList.contains(file)) {
            dataList.add(file);
            publishResult();
        }
    }

    /**
     * Publishes once for each new file. For example, three new images post three events carrying
     * 1, 2 and 3 paths, while duplicates add nothing and post nothing.
     */
    protected void addFiles(List<File> files, int position) {
        for (File file : files) {
            if (!dataList.contains(file)) {
                dataList.add(file);
                publishResult();
            }
        }
    }

    /**
     * Same duplicate rule as addFile, applied to the file from the system chooser.
     */
    protected void addPickedFile(File file, int position) {
        if (!dataList.contains(file)) {
            dataList.add(file);
            publishResult();
        }
    }

    /**
     * Refreshes the list, then stores the files' paths, header left out, as a string list under
     * "data" in pendingEvent, replacing its earlier bundle.
     */
    private void publishResult() {
        // For a list holding the header plus two files, the loop collects the two paths in list
        // order.
        onRefresh();
        ArrayList<String> paths = new ArrayList<>();
        for (Object item : dataList)
            if (item instanceof File) paths.add(((File) item).getPath());
        pendingEvent.setBundle(new BundleBuilder()
                .put("data", paths)
                .build());
        // The same event object is posted each time, so anyone holding an earlier post sees its
        // bundle replaced by later ones.
        EventBus.getDefault().post(pendingEvent);
    }
}
