package com.dorvavio.smartbike.mvp.block.invite;

/**
 * 邀请页面的视图：分享按钮
 */
public interface InvitePresenter {
}
