/*
 * Groups four strings, imgid, imgcode, phone and orderid, which are passed together through one
 * constructor and read or replaced through getters and setters.
 */
package com.dorvavio.smartbike.bean.normal;

import java.io.Serializable;

public class IdentCodeBean implements Serializable {
    private String imgid;
    private String imgcode;
    private String phone;
    private String orderid;

    /**
     * Arguments are stored as given, with no null or format checks; the parameter order puts phone
     * before orderid.
     */
    public IdentCodeBean(String imgid, String imgcode, String phone,String orderid) {
        this.imgid = imgid;
        this.imgcode = imgcode;
        this.phone = phone;
        this.orderid = orderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getImgcode() {
        return imgcode;
    }

    public void setImgcode(String imgcode) {
        this.imgcode = imgcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
