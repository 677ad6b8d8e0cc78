/*
 * Holds a refund response: a DataBean with a numeric status code and the refunded amount as a
 * double.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/** 退款 */
public class RefundBean extends CommonBean implements Serializable {

  /**
   * state : 1 refund : 0.9
   */
  private DataBean data;

  @Override
  public String toString() {
    return "RefundBean{" + "data=" + data + '}';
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
      return "DataBean{" + "state=" + state + ", refund=" + refund + '}';
    }

    /** 状态代码 */
    private long state;
    private double refund;

    public long getState() {
      return state;
    }

    public void setState(long state) {
      this.state = state;
    }

    public double getRefund() {
      return refund;
    }

    public void setRefund(double refund) {
      this.refund = refund;
    }

        /**
         * Only status code 1 counts as success; 0 and every other code return false, whatever
         * refund holds.
         */
        public boolean isSuccess() {
          return state == 1;
        }
  }
}
