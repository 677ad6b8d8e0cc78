/*
 * Holds the live state of a ride as reported by the server. A DataBean carries the ride status,
 * lock type, time counters, current cost, bike number, balance and monthly card figures. The
 * status helpers split ride_status into four cases: 0 unlocking, 1 unlocked, 2 finished and 3
 * unlock error. isSmartLock reads key_type the same way. Every field is taken straight from the
 * response, with no derived values.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/** 骑行状态 */
public class RidestateBean extends CommonBean implements Serializable {

  /**
   * ride_status : 1 key_type : 1 ride_time : 9 pay_time : 3 sleep : 57 order_money : 0.01
   * bike_code : 1 money : 11 card_count : 20 card_balance : 15.5 use_cards : 80
   */
  private DataBean data;

  @Override
  public String toString() {
    return "RidestateBean{" + "data=" + data + '}';
  }

  @Override
  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public static class DataBean implements Serializable {

    /** 行驶状态 */
    private long ride_status;
    /** 锁具类型 */
    private long key_type;
    /** 骑车时间 */
    private long ride_time;
    /** 收费时间 */
    private long pay_time;
    /** 休眠时间 */
    private long sleep;
    /** 骑行费用 */
    private double order_money;
    /** 车牌 */
    private long bike_code;
    /** 当前金额 */
    private double money;
    /** 可用月卡 */
    private long card_count;
    /** 月卡余额 */
    private double card_balance;
    /** 使用月卡条数 */
    private long use_cards;

    @Override
      public String toString() {
        return "DataBean{" +
            "ride_status=" + ride_status +
            ", key_type=" + key_type +
            ", ride_time=" + ride_time +
            ", pay_time=" + pay_time +
            ", sleep=" + sleep +
            ", order_money=" + order_money +
            ", bike_code=" + bike_code +
            ", money=" + money +
            ", card_count=" + card_count +
            ", card_balance=" + card_balance +
            ", use_cards=" + use_cards +
            '}';
      }

      public long getRide_status() {
        return ride_status;
      }

      public void setRide_status(long ride_status) {
        this.ride_status = ride_status;
      }

      public long getKey_type() {
        return key_type;
      }

      public void setKey_type(long key_type) {
        this.key_type = key_type;
      }

      /**
       * ride_time, pay_time and sleep are whole-number counters copied from the response; this
       * class fixes no unit for them.
       */
      public long getRide_time() {
        return ride_time;
      }

      public void setRide_time(long ride_time) {
        this.ride_time = ride_time;
      }

      public long getPay_time() {
        return pay_time;
      }

      public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
      }

      public long getSleep() {
        return sleep;
      }

      public void setSleep(long sleep) {
        this.sleep = sleep;
      }

      /**
       * order_money is the cost as sent by the server; this class does not compute it from
       * ride_time or pay_time.
       */
      public double getOrder_money() {
        return order_money;
      }

      public void setOrder_money(double order_money) {
        this.order_money = order_money;
      }

      public long getBike_code() {
        return bike_code;
      }

      public void setBike_code(long bike_code) {
        this.bike_code = bike_code;
      }

      public double getMoney() {
        return money;
      }

      public void setMoney(double money) {
        this.money = money;
      }

      /**
       * card_count and use_cards are counts of monthly cards and card_balance is the amount left
       * on them, all taken as sent.
       */
      public long getCard_count() {
        return card_count;
      }

      public void setCard_count(long card_count) {
        this.card_count = card_count;
      }

      public double getCard_balance() {
        return card_balance;
      }

      public void setCard_balance(double card_balance) {
        this.card_balance = card_balance;
      }

      public long getUse_cards() {
        return use_cards;
      }

      public void setUse_cards(long use_cards) {
        this.use_cards = use_cards;
      }

    /**
     * Each status helper tests one exact code, so at most one returns true, and any code outside 0
     * to 3 makes all four return false.
     */
    public boolean isUnLockedSuccess() {
      return ride_status==1;
    }
      public boolean  isUnLocking(){
      return  ride_status==0;
    }
      public boolean  isFinishBiking(){
        return ride_status==2;
      }
      public boolean  isUnLockedErro(){
        return ride_status==3;
      }
    /**
     * Only key_type 1 is a smart lock; 0 and every other value give false.
     */
    public boolean isSmartLock(){
      return key_type ==1;//1：智能锁
    }
  }
}
