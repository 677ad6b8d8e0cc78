/*
 * Holds a user's recharge history as a list of ListBean records. Each record has a numeric payment
 * channel code, the amount, a bonus amount and a time string. getList returns the same list as
 * getData for ListBehavior consumers. Each record maps its channel code to a payment method
 * through isAliPay and isWXPay.
 */
package com.dorvavio.smartbike.bean.httpbean;

import com.dorvavio.smartbike.bean.behavior.ListBehavior;

import java.io.Serializable;
import java.util.List;

public class RechargelistBean extends CommonBean implements ListBehavior, Serializable {

  /** paysrc : 2 money : 0.01 give_money : 0.02 time : 2017-03-05 20:27:47 */
  private List<ListBean> data;

  @Override
  public String toString() {
    return "RechargelistBean{" + "data=" + data + '}';
  }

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

    /** 支付渠道 */
    private long paysrc;

    @Override
      public String toString() {
        return "ListBean{" +
            "paysrc=" + paysrc +
            ", money=" + money +
            ", give_money=" + give_money +
            ", time='" + time + '\'' +
            '}';
      }

      private double money;
      /** 赠送金额 */
      private double give_money;
      /** 充值时间 */
      private String time;

      public long getPaysrc() {
        return paysrc;
      }

      public void setPaysrc(long paysrc) {
        this.paysrc = paysrc;
      }

      public double getMoney() {
        return money;
      }

      public void setMoney(double money) {
        this.money = money;
      }

      public double getGive_money() {
        return give_money;
      }

      public void setGive_money(double give_money) {
        this.give_money = give_money;
      }

      public String getTime() {
        return time;
      }

      public void setTime(String time) {
        this.time = time;
      }

    /**
     * Channel code 1 is the isAliPay case and code 2 the isWXPay case; any other code makes both
     * helpers return false. This differs from DepositBean, which matches channel names instead of
     * numbers.
     */
    public boolean isAliPay() {
      return paysrc==1;
    }

    public boolean isWXPay() {
      return paysrc==2;
    }
  }
}
