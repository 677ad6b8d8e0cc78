/*
 * Callback the presenter uses to report scan requests to MainActivity.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

public interface MainView {
    void onScanClick();
}
