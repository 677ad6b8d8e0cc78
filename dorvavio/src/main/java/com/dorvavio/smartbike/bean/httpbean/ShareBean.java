/*
 * Share response: CommonBean's envelope with a data part giving the title, link and description of
 * one share, each read through its own getter.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

public class ShareBean extends CommonBean implements Serializable {
    private DataBean data;

    /**
     * Narrows the base getter's return type to the nested DataBean, so callers read its fields
     * without a cast.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String url;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
