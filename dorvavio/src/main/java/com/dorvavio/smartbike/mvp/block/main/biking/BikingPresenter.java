/*
 * Passes one ride-state snapshot to the ride card for display.
 */
package com.dorvavio.smartbike.mvp.block.main.biking;

import com.dorvavio.smartbike.bean.normal.BikingDataBean;

public interface BikingPresenter {
    void updateBiking(BikingDataBean bikingData);
}
