/*
 * CommonBean's envelope with a nested data part; getData narrows the base getter to that nested
 * type, so its two strings are read without a cast.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/**
 * 图形验证码：imgid 与验证码图片的地址（img）
 */
public class ValidateBean extends CommonBean implements Serializable {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String imgid;
        private String img;

        public String getImgid() {
            return imgid;
        }

        public String getImg() {
            return img;
        }
    }
}
