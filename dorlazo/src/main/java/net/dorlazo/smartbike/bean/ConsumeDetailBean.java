/*
 * "data" is a JSON array read straight into a list of ride records, used by both the ride history
 * and the wallet spending adapters.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of ridelist: one page of finished rides; the list stays null when "data" is absent.
 */
public class ConsumeDetailBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private List<ConsumeDetail> consumeDetailList;

    /**
     * Returns the stored list itself. The wallet adapter appends later pages to it, so every
     * holder of this bean sees those rows.
     */
    public List<ConsumeDetail> getConsumeDetailList() {
        return consumeDetailList;
    }

    public class ConsumeDetail {
        /*单车编号*/
        @SerializedName("bike_code")
        @Expose
        private String bikeNumber;
        /*开始时间*/
        @SerializedName("time_start")
        @Expose
        private String startTime;
        /*结束时间*/
        @SerializedName("time_end")
        @Expose
        private String endTime;
        /*消费金额*/
        @SerializedName("order_money")
        @Expose
        private String consumeMoney;
        /*获得的信用分*/
        @SerializedName("credit")
        @Expose
        private String creditValue;

        public String getBikeNumber() {
            return bikeNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * The amount stays as the server's text and the adapters show it unchanged.
         */
        public String getConsumeMoney() {
            return consumeMoney;
        }

        public String getCreditValue() {
            return creditValue;
        }
    }
}
