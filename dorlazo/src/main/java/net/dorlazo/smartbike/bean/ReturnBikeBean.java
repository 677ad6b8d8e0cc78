/*
 * Maps the response to returning a bike: the "data" object becomes a ReturnBikeDetail with the
 * order state, the order amount, the ride duration, the user's remaining balance and two free-ride
 * counts. Money, state and duration stay as received text, while the two counts are ints that Gson
 * leaves at 0 when their keys are absent. Both classes implement Serializable.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnBikeBean extends CommonBean implements Serializable {
    /**
     * Stays null when the response carries no "data" object.
     */
    @SerializedName("data")
    @Expose
    private ReturnBikeDetail returnBikeDetail;

    public ReturnBikeDetail getReturnBikeDetail() {
        return returnBikeDetail;
    }

    public void setReturnBikeDetail(ReturnBikeDetail returnBikeDetail) {
        this.returnBikeDetail = returnBikeDetail;
    }

    public class ReturnBikeDetail implements Serializable {
        /*订单状态*/
        @SerializedName("state")
        @Expose
        private String returnBikeState;
        /*订单金额*/
        @SerializedName("order_money")
        @Expose
        private String orderMoney;
        /*骑行结束总时常*/
        @SerializedName("ride_time")
        @Expose
        private String endTotalTime;
        /*用户剩余金额*/
        @SerializedName("money")
        @Expose
        private String remainMoney;
        /*剩余免费骑行时间*/
        @SerializedName("card_count")
        @Expose
        private int leftFreeTime;
        /*使用免费骑行时间*/
        @SerializedName("use_cards")
        @Expose
        private int usedFreeTime;

        /**
         * Returns "state" as received; no set of allowed values is checked here.
         */
        public String getReturnBikeState() {
            return returnBikeState;
        }

        public void setReturnBikeState(String returnBikeState) {
            this.returnBikeState = returnBikeState;
        }

        /**
         * Returns "order_money", the price of this ride.
         */
        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        /**
         * Returns "ride_time", the total time of the finished ride, in whatever unit and format
         * the server sends.
         */
        public String getEndTotalTime() {
            return endTotalTime;
        }

        public void setEndTotalTime(String endTotalTime) {
            this.endTotalTime = endTotalTime;
        }

        /**
         * Returns "money", the user's balance left after this order, not the order price, which
         * getOrderMoney gives.
         */
        public String getRemainMoney() {
            return remainMoney;
        }

        public void setRemainMoney(String remainMoney) {
            this.remainMoney = remainMoney;
        }

        /**
         * Returns "card_count", the free riding time still left; 0 if the key was missing.
         */
        public int getLeftFreeTime() {
            return leftFreeTime;
        }

        public void setLeftFreeTime(int leftFreeTime) {
            this.leftFreeTime = leftFreeTime;
        }

        /**
         * Returns "use_cards", the free riding time this ride consumed; 0 if the key was missing.
         */
        public int getUsedFreeTime() {
            return usedFreeTime;
        }

        public void setUsedFreeTime(int usedFreeTime) {
            this.usedFreeTime = usedFreeTime;
        }
    }
}
