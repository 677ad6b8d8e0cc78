/*
 * IconBean plus one untyped payload, kept exactly as the constructor received it; callers must
 * cast what getData returns.
 */
package com.dorvavio.smartbike.bean.normal;

import java.io.Serializable;

/**
 * 设置列表的一项：IconBean 的标题、图标、是否跳转、事件，再加上这一项携带的数据
 */
public class SettingBean extends IconBean implements Serializable {
    protected Object data;

    public SettingBean(String title, int icon, boolean isJump, Object event, Object data) {
        super(title, icon, isJump, event);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
