/*
 * Holds one process-wide instance through static accessors, plus a splash-click flag that starts
 * false; getInstance returns null until setInstance runs.
 */
package com.dorvavio.smartbike.bean.instance;

import java.io.Serializable;

public class AppOnceSettingBean implements Serializable {
    private static AppOnceSettingBean instance;


    public boolean isClickSplash=false;

    public AppOnceSettingBean() {

    }

    public static AppOnceSettingBean getInstance() {
        return instance;
    }

    public static void setInstance(AppOnceSettingBean instance) {
        AppOnceSettingBean.instance = instance;
    }




}
