/*
 * Holds the server's reply to a ride request: a DataBean with the ride status, the bike number and
 * the lock password. Callers check isSuccess for the outcome and isSmartLock to tell the lock type
 * from the password.
 */
package com.dorvavio.smartbike.bean.httpbean;

import android.text.TextUtils;

import java.io.Serializable;

public class RideBean extends CommonBean implements Serializable {

  /** ride_status : 1 bike_number : 12 bike_pwd : 112 */
  private DataBean data;

  @Override
  public String toString() {
    return "RideBean{" + "data=" + data + '}';
  }

  @Override
  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public static class DataBean implements Serializable {

      @Override
      public String toString() {
        return "DataBean{" +
            "ride_status=" + ride_status +
            ", bike_number=" + bike_number +
            ", bike_pwd='" + bike_pwd + '\'' +
            '}';
      }

      /** 行驶状态 1：成功 */
      private long ride_status;
      /** 车牌 */
      private long bike_number;
      /** 车锁密码，为空时为智能锁 */
      private String bike_pwd;

      public long getRide_status() {
        return ride_status;
      }

      public void setRide_status(long ride_status) {
        this.ride_status = ride_status;
      }

      public long getBike_number() {
        return bike_number;
      }

      public void setBike_number(long bike_number) {
        this.bike_number = bike_number;
      }

      public String getBike_pwd() {
        return bike_pwd;
      }

      public void setBike_pwd(String bike_pwd) {
        this.bike_pwd = bike_pwd;
      }

      /**
       * Only ride_status 1 counts as success; the unset default 0 and any other code return false.
       */
      public boolean isSuccess() {
        return ride_status==1;
      }
      /**
       * TextUtils.isEmpty is true for both null and "", so a missing or blank password means a
       * smart lock, while a value such as "112" does not.
       */
      public boolean isSmartLock(){
        return TextUtils.isEmpty(bike_pwd);
    }
  }
}
