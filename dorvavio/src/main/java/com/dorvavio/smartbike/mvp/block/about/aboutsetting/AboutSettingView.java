/*
 * The about settings screen's refresh and load-more callbacks, with nothing added.
 */
package com.dorvavio.smartbike.mvp.block.about.aboutsetting;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

public interface AboutSettingView extends RefreshCallback {
}
