/*
 * Refresh callbacks, plus a request to pick an image for a grid position, cropped or not.
 */
package com.dorvavio.smartbike.mvp.block.common.pickfile;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

public interface PickFileView extends RefreshCallback {
    void pickImage(boolean cropImage, int position);
}
