/*
 * The "data" object holds "bikelist", whose entries are read as pairs of longitude and latitude.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of bikemap: the bikes inside the asked rectangle.
 */
public class BikeBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private BikeData data;

    public BikeData getData() {
        return data;
    }

    public class BikeData {
        /*单车列表*/
        @SerializedName("bikelist")
        @Expose
        private List<BikeLatLonPointBean> bikeList;

        public List<BikeLatLonPointBean> getBikeList() {
            return bikeList;
        }
    }

    public class BikeLatLonPointBean {
        /*单车经度*/
        @SerializedName("lon")
        @Expose
        private Double lon;
        /*单车纬度*/
        @SerializedName("lat")
        @Expose
        private Double lat;

        /**
         * Boxed Double, so this is null when "lon" is absent, and unboxing it then throws.
         */
        public Double getLon() {
            return lon;
        }

        /**
         * Same null rule as getLon, here for "lat".
         */
        public Double getLat() {
            return lat;
        }
    }
}
