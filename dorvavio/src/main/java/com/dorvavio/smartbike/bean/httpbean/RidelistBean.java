/*
 * Holds a user's ride history as a list of ListBean records. Each record has the bike number,
 * start and end time strings, the ride cost and the credit points earned. getList returns the same
 * list object as getData, so ListBehavior consumers see the same records. Records are plain data
 * with no derived values, and their times stay as the server's strings without parsing.
 */
package com.dorvavio.smartbike.bean.httpbean;

import com.dorvavio.smartbike.bean.behavior.ListBehavior;

import java.io.Serializable;
import java.util.List;

public class RidelistBean extends CommonBean implements ListBehavior, Serializable {

  @Override
  public String toString() {
    return "RidelistBean{" + "data=" + data + '}';
  }

  /** bike_code : 12 time_start : 2017-03-12 15:35:46 time_end : 2017-03-12 15:50:46 order_money : 0.1 credit : 1 */
  private List<ListBean> data;

  @Override
  public List<ListBean> getData() {
    return data;
  }

  public void setData(List<ListBean> data) {
    this.data = data;
  }

  /**
   * Raw-typed view of data for ListBehavior; it returns null until data has been set.
   */
  @Override
  public List getList() {
    return getData();
  }

  public static class ListBean implements Serializable {

    @Override
      public String toString() {
        return "ListBean{" +
            "bike_code=" + bike_code +
            ", time_start='" + time_start + '\'' +
            ", time_end='" + time_end + '\'' +
            ", order_money=" + order_money +
            ", credit=" + credit +
            '}';
      }

      /** 车牌 */
      private long bike_code;
      /** 骑行开始时间 */
      private String time_start;
      /** 骑行到达时间 */
      private String time_end;
      /** 骑行费用 */
      private double order_money;
      /** 骑行所赚取的信用分 */
      private long credit;

      public long getBike_code() {
        return bike_code;
      }

      public void setBike_code(long bike_code) {
        this.bike_code = bike_code;
      }

      /**
       * Start and end times are kept as the server's text and are never parsed here, so any
       * ordering or duration needs parsing by the caller.
       */
      public String getTime_start() {
        return time_start;
      }

      public void setTime_start(String time_start) {
        this.time_start = time_start;
      }

      public String getTime_end() {
        return time_end;
      }

      public void setTime_end(String time_end) {
        this.time_end = time_end;
      }

      public double getOrder_money() {
        return order_money;
      }

      public void setOrder_money(double order_money) {
        this.order_money = order_money;
      }

      /**
       * Credit is a whole-number count taken as sent; this class does not compute it from the cost
       * or the times.
       */
      public long getCredit() {
        return credit;
      }

      public void setCredit(long credit) {
        this.credit = credit;
      }
    }
}
