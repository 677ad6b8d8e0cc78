/*
 * One call redraws the whole profile from a UserinfoBean.
 */
package com.dorvavio.smartbike.mvp.block.userinfo.userinfo;

import com.dorvavio.smartbike.bean.instance.UserinfoBean;

/**
 * 个人信息页面的视图：头像、昵称、手机号、信用分、设置列表与退出登录
 */
public interface UserinfoPresenter {
    void showUserinfo(UserinfoBean userinfo);
}
