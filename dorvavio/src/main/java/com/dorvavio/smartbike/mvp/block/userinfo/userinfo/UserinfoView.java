/*
 * The only request the profile screen makes: log the user out.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

public interface UserinfoView {
    void onLogout();
}
