/*
 * Every field of "data" is kept as text, including the status code, the ride seconds and the
 * amount, so callers compare and parse the strings themselves.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of ridestate: the state of the user's current ride.
 */
public class BikingStateBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private BikingStateDetail bikingStateDetail;

    public BikingStateDetail getBikingStateDetail() {
        return bikingStateDetail;
    }

    /**
     * getBikingStateDetail returns null when "data" is absent.
     */
    public class BikingStateDetail {
        /*骑行状态: 0开锁中 1已开锁(骑行中) 2已结束 3开锁失败*/
        @SerializedName("ride_status")
        @Expose
        private String bikingState;
        /*锁的类型: 1智能锁 2机械锁*/
        @SerializedName("key_type")
        @Expose
        private String keyType;
        /*骑行时长, 秒*/
        @SerializedName("ride_time")
        @Expose
        private String bikingTime;
        /*订单金额*/
        @SerializedName("order_money")
        @Expose
        private String orderMoney;
        /*单车编号*/
        @SerializedName("bike_code")
        @Expose
        private String bikeNumber;

        /**
         * Compare as text, for example "1" for riding, following the codes noted on the field.
         */
        public String getBikingState() {
            return bikingState;
        }

        public String getKeyType() {
            return keyType;
        }

        /**
         * Seconds as text, so a caller must parse it before showing minutes; "125" is 2 minutes 5
         * seconds.
         */
        public String getBikingTime() {
            return bikingTime;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public String getBikeNumber() {
            return bikeNumber;
        }
    }
}
