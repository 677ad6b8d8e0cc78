/*
 * Shows a finished ride's totals on the summary screen.
 */
package com.dorvavio.smartbike.mvp.block.finishbiking;

import com.dorvavio.smartbike.bean.normal.BikingDataBean;

public interface FinishBikingPresenter {
    void showBikingData(BikingDataBean bikingData);
}
