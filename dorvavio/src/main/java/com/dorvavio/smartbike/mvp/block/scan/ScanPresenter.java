package com.dorvavio.smartbike.mvp.block.scan;

public interface ScanPresenter {
    Scanner getScannerView();

    void setFlashOn(boolean flashOn);

    /**
     * The scanner as ScanActivity runs it: only while the screen is in front.
     */
    interface Scanner {
        void startScan();

        void stopScan();
    }
}
