/*
 * The "data" object carries the link, title and description for one share, each kept as text.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of share: what an invitation shares.
 */
public class ShareBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private ShareDetail data;

    /**
     * Null when "data" is absent, so callers check it before reading the three fields.
     */
    public ShareDetail getShareDetail() {
        return data;
    }

    public class ShareDetail {
        /*分享链接*/
        @SerializedName("url")
        @Expose
        private String shareUrl;
        /*分享标题*/
        @SerializedName("title")
        @Expose
        private String shareTitle;
        /*分享描述*/
        @SerializedName("description")
        @Expose
        private String shareDescription;

        /**
         * Returned exactly as sent; nothing here checks that it is a valid link.
         */
        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDescription() {
            return shareDescription;
        }
    }
}
