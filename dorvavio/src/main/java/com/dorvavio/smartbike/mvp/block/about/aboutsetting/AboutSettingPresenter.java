/*
 * Adds, on top of RefreshView, a source for the setting rows and a way to redraw them after
 * changes.
 */
package com.dorvavio.smartbike.mvp.block.about.aboutsetting;

import com.dorvavio.smartbike.base.baserefreshload.RefreshView;
import com.dorvavio.smartbike.bean.normal.SettingBean;

import java.util.Collection;

public interface AboutSettingPresenter extends RefreshView {
    Collection<SettingBean> getSettingList();

    void notifyDataChanged();
}
