/*
 * Carries a ride snapshot: an optional RidestateBean.DataBean, a distance, a coordinate pair and a
 * cal value, with two checks built on them. A ride counts as running exactly when the nested data
 * is non-null. A location counts as present only when both coordinates are non-zero.
 */
package com.dorvavio.smartbike.bean.normal;

import com.dorvavio.smartbike.bean.httpbean.RidestateBean;

import java.io.Serializable;

public class BikingDataBean implements Serializable{
    /**
     * Null until setDataBean stores one; isRunning reads only this field.
     */
    private RidestateBean.DataBean dataBean;
    private double distancce;

    private double lat;
    private double lon;
    private double cal;
    public BikingDataBean() {
    }

    @Override
    public String toString() {
        return "BikingDataBean{" +
                "dataBean=" + dataBean +
                ", distancce=" + distancce +
                ", lat=" + lat +
                ", lon=" + lon +
                ", cal=" + cal +
                '}';
    }

    public RidestateBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(RidestateBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public double getDistancce() {
        return distancce;
    }

    public void setDistancce(double distancce) {
        this.distancce = distancce;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getCal() {
        return cal;
    }

    public void setCal(double cal) {
        this.cal = cal;
    }

    public boolean hasLoacation(){
        // Uses exact comparison with 0, so lat 0.0 with lon 12.5 gives false, as do the defaults
        // of a new bean.
        return  lat != 0 && lon!=0;
    }

    public boolean isRunning(){
        return dataBean != null;
    }
}
