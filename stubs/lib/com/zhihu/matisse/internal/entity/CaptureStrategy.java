// Stand-in for Matisse's com.zhihu.matisse.internal.entity.CaptureStrategy: where a camera capture would
// be stored (public or private, and the FileProvider authority). The stand-in picker takes no pictures,
// so it keeps neither.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
