/*
 * A title and a content string, set once in the constructor and only read afterwards; being
 * Serializable, it can go into a Bundle.
 */
package com.dorvavio.smartbike.bean.normal;

import java.io.Serializable;

/**
 * 文本页的内容：标题和正文
 */
public class TxtBean implements Serializable {
    private String title;
    private String content;

    public TxtBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
