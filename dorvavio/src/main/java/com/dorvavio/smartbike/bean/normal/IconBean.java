/*
 * Holds a display item: a title, an int icon value, a flag and an arbitrary event object. All four
 * are set by one constructor and can be changed through setters.
 */
package com.dorvavio.smartbike.bean.normal;

import java.io.Serializable;

public class IconBean implements Serializable {

    protected String title;
    /**
     * Stored as a plain int; the shown code never checks it against anything.
     */
    protected int icon;

    //是否需要跳转界面
    protected boolean isJump;
    /**
     * Typed as Object, so callers must cast it; toString prints it via its own toString, or as
     * null.
     */
    protected Object event;

    public IconBean(String title, int icon, boolean isJump, Object event) {
        this.title = title;
        this.icon = icon;
        this.isJump = isJump;
        this.event = event;
    }

    @Override
    public String toString() {
        return "IconBean{" +
                "title='" + title + '\'' +
                ", icon=" + icon +
                ", isJump=" + isJump +
                ", event=" + event +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    public Object getEvent() {
        return event;
    }

    public void setEvent(Object event) {
        this.event = event;
    }



}
