/*
 * Serializable holder of three strings, title, img and url, with getters only.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/**
 * 推送的一条内容：标题、图片、地址
 */
public class JpushBean implements Serializable {
    private String title;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
