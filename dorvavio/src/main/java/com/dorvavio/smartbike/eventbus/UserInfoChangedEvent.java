package com.dorvavio.smartbike.eventbus;

/**
 * 用户信息（UserinfoBean）已更新
 */
public class UserInfoChangedEvent {
}
