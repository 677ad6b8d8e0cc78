/*
 * The settings fragment as its holder calls it, for refresh.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfosetting;

import com.dorvavio.smartbike.base.baserefreshload.RefreshCallback;

public interface UserinfoSettingView extends RefreshCallback {
}
