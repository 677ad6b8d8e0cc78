/*
 * The settings list holder: refresh views, the fixed setting rows and a redraw call.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;
import com.dorvavio.smartbike.bean.normal.SettingBean;

import java.util.Collection;

public interface UserinfoSettingPresenter extends RefreshView {
    Collection<SettingBean> getSettingItems();

    void refreshComplete();
}
