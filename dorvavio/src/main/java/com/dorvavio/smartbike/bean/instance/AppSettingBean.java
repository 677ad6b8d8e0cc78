/*
 * Holds one shared instance through static accessors and carries no data of its own; getInstance
 * returns null until setInstance is called.
 */
package com.dorvavio.smartbike.bean.instance;

import java.io.Serializable;

public class AppSettingBean implements Serializable {

    private static AppSettingBean instance;

    public AppSettingBean() {
    }

    public static AppSettingBean getInstance() {
        return instance;
    }

    public static void setInstance(AppSettingBean instance) {
        AppSettingBean.instance = instance;
    }
}
