/*
 * Maps the response that carries app-wide settings: the "data" object becomes a TradeInfo with the
 * deposit, a balance value, the charging mode and unit fee, two permission flags, the download
 * address and the title, image and link of a splash-screen push message. Every field is a String
 * holding the value as received, so flags and amounts must be compared or parsed by the caller.
 * Both classes implement Serializable and override toString to print every value.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeInfoBean extends CommonBean implements Serializable {

    /**
     * Null when the response lacks "data"; toString then prints tradeInfo=null.
     */
    @SerializedName("data")
    @Expose
    private TradeInfo tradeInfo;

    public TradeInfo getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(TradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    /**
     * Builds its text from TradeInfo.toString, so the output lists every field of the nested
     * settings.
     */
    @Override
    public String toString() {
        return "TradeInfoBean{" +
                "tradeInfo=" + tradeInfo +
                '}';
    }

    /**
     * Keys differ from field names, for example "balance" fills minimumBalance and "mode_id" fills
     * chargingMode, so match JSON by the serialized names, not by the getters.
     */
    public class TradeInfo implements Serializable {
        /*交易名称*/
        @SerializedName("name")
        @Expose
        private String tradeName;
        /*交易押金*/
        @SerializedName("deposit")
        @Expose
        private String depositAccount;
        /*交易余额*/
        @SerializedName("balance")
        @Expose
        private String minimumBalance;
        /*交易计费模式*/
        @SerializedName("mode_id")
        @Expose
        private String chargingMode;
        /*交易单位骑行费用*/
        @SerializedName("fee")
        @Expose
        private String feeUnit;
        /*是否验证真实身份*/
        @SerializedName("check_idcard")
        @Expose
        private String checkIsVerification;
        /*是否授权给我解锁单车*/
        @SerializedName("check_admin")
        @Expose
        private String checkIsAdmin;
        /*app下载地址*/
        @SerializedName("down_url")
        @Expose
        private String downUrl;
        /*是否显示启动页推送消息*/
        @SerializedName("push_show")
        @Expose
        private String isShowSplashPush;
        /*启动页推送消息标题*/
        @SerializedName("push_title")
        @Expose
        private String splashPushTitle;
        /*启动页推送消息图片*/
        @SerializedName("push_img")
        @Expose
        private String splashPushImageUrl;
        /*启动页推送消息点击后地址*/
        @SerializedName("push_url")
        @Expose
        private String splashClickUrl;

        public String getTradeName() {
            return tradeName;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
        }

        /**
         * Returns "deposit", the deposit amount, as text.
         */
        public String getDepositAccount() {
            return depositAccount;
        }

        public void setDepositAccount(String depositAccount) {
            this.depositAccount = depositAccount;
        }

        /**
         * Returns the "balance" value as text; nothing in this class compares it with a user's
         * money.
         */
        public String getMinimumBalance() {
            return minimumBalance;
        }

        public void setMinimumBalance(String minimumBalance) {
            this.minimumBalance = minimumBalance;
        }

        /**
         * Returns "mode_id", an identifier of the charging mode rather than a description of it.
         */
        public String getChargingMode() {
            return chargingMode;
        }

        public void setChargingMode(String chargingMode) {
            this.chargingMode = chargingMode;
        }

        /**
         * Returns "fee", the riding cost per unit; the unit itself is not held in this object.
         */
        public String getFeeUnit() {
            return feeUnit;
        }

        public void setFeeUnit(String feeUnit) {
            this.feeUnit = feeUnit;
        }

        /**
         * Returns "check_idcard", whether real identity must be verified, as a String flag to
         * compare by its text rather than as a boolean.
         */
        public String getCheckIsVerification() {
            return checkIsVerification;
        }

        public void setCheckIsVerification(String checkIsVerification) {
            this.checkIsVerification = checkIsVerification;
        }

        /**
         * Returns "check_admin", whether permission to unlock bikes is granted, as text.
         */
        public String getCheckIsAdmin() {
            return checkIsAdmin;
        }

        public void setCheckIsAdmin(String checkIsAdmin) {
            this.checkIsAdmin = checkIsAdmin;
        }

        /**
         * Returns "down_url", the app download address.
         */
        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        /**
         * Returns "push_title", the title of the splash push message.
         */
        public String getSplashPushTitle() {
            return splashPushTitle;
        }

        public void setSplashPushTitle(String splashPushTitle) {
            this.splashPushTitle = splashPushTitle;
        }

        /**
         * Returns "push_img", the address of the image shown with the splash push message.
         */
        public String getSplashPushImageUrl() {
            return splashPushImageUrl;
        }

        public void setSplashPushImageUrl(String splashPushImageUrl) {
            this.splashPushImageUrl = splashPushImageUrl;
        }

        /**
         * Returns "push_url", the address opened when the splash push message is clicked.
         */
        public String getSplashClickUrl() {
            return splashClickUrl;
        }

        public void setSplashClickUrl(String splashClickUrl) {
            this.splashClickUrl = splashClickUrl;
        }

        /**
         * Returns "push_show", whether the splash push message is shown; read it together with the
         * title, image and click address above.
         */
        public String getIsShowSplashPush() {
            return isShowSplashPush;
        }

        public void setIsShowSplashPush(String isShowSplashPush) {
            this.isShowSplashPush = isShowSplashPush;
        }

        /**
         * Wraps each value in single quotes; a null field prints as 'null', which reads the same
         * as the text null.
         */
        @Override
        public String toString() {
            return "TradeInfo{" +
                    "tradeName='" + tradeName + '\'' +
                    ", depositAccount='" + depositAccount + '\'' +
                    ", minimumBalance='" + minimumBalance + '\'' +
                    ", chargingMode='" + chargingMode + '\'' +
                    ", feeUnit='" + feeUnit + '\'' +
                    ", checkIsVerification='" + checkIsVerification + '\'' +
                    ", checkIsAdmin='" + checkIsAdmin + '\'' +
                    ", downUrl='" + downUrl + '\'' +
                    ", isShowSplashPush='" + isShowSplashPush + '\'' +
                    ", splashPushTitle='" + splashPushTitle + '\'' +
                    ", splashPushImageUrl='" + splashPushImageUrl + '\'' +
                    ", splashClickUrl='" + splashClickUrl + '\'' +
                    '}';
        }
    }
}
