// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: how far a download has come.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Done part, 0..1. */
    public float fraction;
    /** Bytes expected, -1 when the server does not say. */
    public long totalSize = -1;
    /** Bytes received so far. */
    public long currentSize;
    /** Bytes per second over the last interval. */
    public long speed;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", currentSize=" + currentSize + ", totalSize=" + totalSize
                + ", speed=" + speed + ", filePath=" + filePath + "}";
    }
}
