/*
 * Maps a response whose "data" key holds an array of recharge records into a list of
 * RechargeDetail objects, alongside whatever CommonBean maps. Gson fills each field by its
 * serialized name, and every value in a record stays as the text received, so callers parse
 * amounts and times themselves.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeDetailBean extends CommonBean {
    /**
     * Stays null if the response has no "data" key or sends null there; an empty array gives an
     * empty list.
     */
    @SerializedName("data")
    @Expose
    private List<RechargeDetail> rechargeDetailList;

    public List<RechargeDetail> getRechargeDetailList() {
        return rechargeDetailList;
    }

    public void setRechargeDetailList(List<RechargeDetail> rechargeDetailList) {
        this.rechargeDetailList = rechargeDetailList;
    }

    /**
     * One entry of the "data" array; its four fields take the keys paysrc, money, give_money and
     * time.
     */
    public class RechargeDetail {
        /*充值支付渠道*/
        @SerializedName("paysrc")
        @Expose
        private String paySrc;
        /*充值金额*/
        @SerializedName("money")
        @Expose
        private String rechargeAccount;
        /*充值赠送金额*/
        @SerializedName("give_money")
        @Expose
        private String presentedMoney;
        /*充值时间*/
        @SerializedName("time")
        @Expose
        private String time;

        public String getPaySrc() {
            return paySrc;
        }

        public void setPaySrc(String paySrc) {
            this.paySrc = paySrc;
        }

        /**
         * Returns the value of the "money" key, the amount recharged, not an account identifier.
         */
        public String getRechargeAccount() {
            return rechargeAccount;
        }

        public void setRechargeAccount(String rechargeAccount) {
            this.rechargeAccount = rechargeAccount;
        }

        /**
         * Returns "give_money", the bonus granted with this recharge.
         */
        public String getPresentedMoney() {
            return presentedMoney;
        }

        public void setPresentedMoney(String presentedMoney) {
            this.presentedMoney = presentedMoney;
        }

        /**
         * Returns "time" unchanged, in whatever format the server sends.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
