/*
 * OkGo file callback that forwards each successful download to onDownloadSuccess, which does
 * nothing unless a subclass overrides it.
 */
package com.dorvavio.smartbike.base.base;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * 文件下载回调：下载完成的文件交给 onDownloadSuccess
 */
public class DownloadCallback extends FileCallback {

    @Override
    public void onSuccess(Response<File> response) {
        onDownloadSuccess(response);
    }

    protected void onDownloadSuccess(Response<File> response) {
    }
}
