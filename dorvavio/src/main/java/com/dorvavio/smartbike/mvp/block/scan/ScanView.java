/*
 * Actions the scan screen hands back to its activity.
 */
package com.dorvavio.smartbike.mvp.block.scan;

public interface ScanView {
    void openInput();

    void finishWithCode(String code);

    void toggleFlash();
}
