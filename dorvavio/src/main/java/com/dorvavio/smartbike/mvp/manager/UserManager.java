/*
 * Answers login state and the current user from the UserinfoBean singleton, without keeping any
 * state of its own.
 */
package com.dorvavio.smartbike.mvp.manager;

import com.dorvavio.smartbike.bean.instance.UserinfoBean;

/**
 * 当前用户：有 UserinfoBean 即为已登录
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * True once ApiClient.UserinfoCallback has stored a bean; AccountApi.logout sets it back to
     * null, which makes this false.
     */
    public boolean isLogin() {
        return UserinfoBean.getInstance() != null;
    }

    public UserinfoBean getUserinfo() {
        return UserinfoBean.getInstance();
    }
}
