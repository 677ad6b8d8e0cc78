/*
 * Maps the response to scanning a bike code: the "data" object becomes an UnlockDetail with the
 * ride status, the bike number and the bike's unlock password, all kept as received text. Neither
 * class implements Serializable, unlike the other response beans here.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnlockBean extends CommonBean {
    /**
     * Stays null when the response has no "data" object.
     */
    @SerializedName("data")
    @Expose
    private UnlockDetail data;

    public UnlockDetail getData() {
        return data;
    }

    public void setData(UnlockDetail data) {
        this.data = data;
    }

    public class UnlockDetail {
        /*单车解锁状态*/
        @SerializedName("ride_status")
        @Expose
        private String bikeStatus;
        /*扫码成功得到的单车编号*/
        @SerializedName("bike_number")
        @Expose
        private String bikeNumber;
        /*扫码成功得到的单车解锁密码*/
        @SerializedName("bike_pwd")
        @Expose
        private String bikePswd;

        /**
         * Returns "ride_status", the unlock state of the bike, as text.
         */
        public String getBikeStatus() {
            return bikeStatus;
        }

        public void setBikeStatus(String bikeStatus) {
            this.bikeStatus = bikeStatus;
        }

        /**
         * Returns "bike_number", the number read from the scanned code.
         */
        public String getBikeNumber() {
            return bikeNumber;
        }

        public void setBikeNumber(String bikeNumber) {
            this.bikeNumber = bikeNumber;
        }

        /**
         * Returns "bike_pwd", the unlock password obtained from the scan.
         */
        public String getBikePswd() {
            return bikePswd;
        }

        public void setBikePswd(String bikePswd) {
            this.bikePswd = bikePswd;
        }
    }
}
