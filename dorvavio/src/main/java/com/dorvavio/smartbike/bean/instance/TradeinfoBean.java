/*
 * Holds one process-wide TradeinfoBean, stored and read through static accessors. Its nested
 * DataBean is a flat set of text, long and double fields with getters and setters. The instance
 * stays null until setInstance stores one, so callers of getInstance must handle null. getData
 * overrides the base class accessor to return this class's own DataBean, and toString prints only
 * that payload through DataBean.toString.
 */
package com.dorvavio.smartbike.bean.instance;

import com.dorvavio.smartbike.bean.httpbean.CommonBean;

import java.io.Serializable;

public class TradeinfoBean extends CommonBean implements Serializable {

    /**
     * Static and shared by every caller; setInstance(null) clears it again.
     */
    private static TradeinfoBean instance;

    public TradeinfoBean() {
    }

    public static TradeinfoBean getInstance() {
        return instance;
    }

    public static void setInstance(TradeinfoBean instance) {
        TradeinfoBean.instance = instance;
    }

    /**
     * Leaves out super.toString(), so only data is printed, and a null data prints as data=null.
     */
    @Override
    public String toString() {
        return "TradeinfoBean{" +
                "data=" + data +
                '}';
    }

    private DataBean data;

    /**
     * Returns the payload field declared below; it is null until setData runs.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain serializable payload. Every setter stores its argument as given, with no range or null
     * checks, and nothing derives one field from another.
     */
    public static class DataBean implements Serializable {

        private String name;
        private double deposit;
        private double balance;
        private long mode_id;
        private double fee;
        private long check_idcard;
        /**
         * check_idcard, check_admin and push_show are longs, and the shown code never gives their
         * values a meaning, so callers decide how to read them.
         */
        private long check_admin;
        private long push_show;//推送是否显示
        private String push_title;//推送标题
        private String push_img;//推送图片
        private String push_url;//推送地址
        /**
         * Kept as a String, so any ordering of versions is up to the caller; toString prints it
         * without quotes, unlike the other text fields.
         */
        private String version;//版本号
        private String down_url;//下载地址
        private String app_email;//联系邮箱
        private String app_phone;//联系电话
        private String card_url;

        /**
         * Lists every field in declaration order; null strings print as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "name='" + name + '\'' +
                    ", deposit=" + deposit +
                    ", balance=" + balance +
                    ", mode_id=" + mode_id +
                    ", fee=" + fee +
                    ", check_idcard=" + check_idcard +
                    ", check_admin=" + check_admin +
                    ", push_show=" + push_show +
                    ", push_title='" + push_title + '\'' +
                    ", push_img='" + push_img + '\'' +
                    ", push_url='" + push_url + '\'' +
                    ", version=" + version +
                    ", down_url='" + down_url + '\'' +
                    ", app_email='" + app_email + '\'' +
                    ", app_phone='" + app_phone + '\'' +
                    ", card_url='" + card_url + '\'' +
                    '}';
        }

        /**
         * Each accessor below only reads or writes its field, with no copying or conversion.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public long getMode_id() {
            return mode_id;
        }

        public void setMode_id(long mode_id) {
            this.mode_id = mode_id;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public long getCheck_idcard() {
            return check_idcard;
        }

        public void setCheck_idcard(long check_idcard) {
            this.check_idcard = check_idcard;
        }

        public long getCheck_admin() {
            return check_admin;
        }

        public void setCheck_admin(long check_admin) {
            this.check_admin = check_admin;
        }

        /**
         * Returned as the raw long, not a boolean, so comparing it with any given value is left to
         * callers.
         */
        public long getPush_show() {
            return push_show;
        }

        public void setPush_show(long push_show) {
            this.push_show = push_show;
        }

        public String getPush_title() {
            return push_title;
        }

        public void setPush_title(String push_title) {
            this.push_title = push_title;
        }

        public String getPush_img() {
            return push_img;
        }

        public void setPush_img(String push_img) {
            this.push_img = push_img;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getApp_email() {
            return app_email;
        }

        public void setApp_email(String app_email) {
            this.app_email = app_email;
        }

        public String getApp_phone() {
            return app_phone;
        }

        public void setApp_phone(String app_phone) {
            this.app_phone = app_phone;
        }

        public String getCard_url() {
            return card_url;
        }

        public void setCard_url(String card_url) {
            this.card_url = card_url;
        }
    }
}
