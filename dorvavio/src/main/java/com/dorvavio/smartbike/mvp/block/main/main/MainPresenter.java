/*
 * Operations MainActivity drives on the main screen: showing bike markers and the user line, and
 * switching between the logged-out, idle and riding layouts, as MainPresenterImpl implements them.
 */
package com.dorvavio.smartbike.mvp.block.main.main;

import android.os.Bundle;

import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;
import com.dorvavio.smartbike.bean.instance.UserinfoBean;

import java.util.List;

public interface MainPresenter {
    /**
     * A MainActivity.scanEventCode event's bundle.
     */
    void onEvent(Bundle bundle);

    /**
     * @param userinfo null when logged out
     */
    void updateUserinfo(UserinfoBean userinfo);

    void showLoggedInView();

    void showLoggedOutView();

    void showIdleView();

    void showRidingView();

    String getAppName();

    void onUnlockSuccess();

    void showBikes(List<MarkBehavior> bikes);
}
