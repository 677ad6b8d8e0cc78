/*
 * Holds the list of recharge options returned by the server. Each option is a ListBean with an
 * amount and an info text. getList exposes the same list as getData for ListBehavior consumers.
 * Each ListBean is also a titled item that can travel in a Parcel, writing and reading its two
 * fields in a fixed order.
 */
package com.dorvavio.smartbike.bean.httpbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavio.smartbike.bean.behavior.ListBehavior;
import com.dorvavio.smartbike.bean.behavior.TitleBehavior;

import java.io.Serializable;
import java.util.List;

/** 充值列表 */
public class RechargeInfoBean extends CommonBean implements ListBehavior, Serializable {

  /**
   * recharge : 1000 info : 支付宝
   */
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

  @Override
  public List getList() {
    return getData();
  }

  public static class ListBean implements TitleBehavior, Serializable {

    public ListBean(double recharge, String info) {
      this.recharge = recharge;
      this.info = info;
    }

    private double recharge;
    private String info;

    @Override
    public String toString() {
      return "ListBean{" + "recharge=" + recharge + ", info='" + info + '\'' + '}';
    }

    /**
     * A no-argument instance leaves recharge at 0 and info null until the setters run.
     */
    public ListBean() {}

    public double getRecharge() {
      return recharge;
    }

    public void setRecharge(double recharge) {
      this.recharge = recharge;
    }

    public String getInfo() {
      return info;
    }

    public void setInfo(String info) {
      this.info = info;
    }

    @Override
    public String getTitle() {
      // Formats the amount with two decimals in the default locale; for example, recharge 1000
      // gives "充值金额¥ 1000.00".
      return String.format("充值金额¥ %.2f", recharge);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Writes recharge first, then info; the Parcel constructor must read them back in this same
     * order, or the values shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeDouble(this.recharge);
      dest.writeString(this.info);
    }

    protected ListBean(Parcel in) {
      this.recharge = in.readDouble();
      this.info = in.readString();
    }

    /**
     * Android uses this creator to rebuild items from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ListBean> CREATOR =
        new Parcelable.Creator<ListBean>() {
          @Override
          public ListBean createFromParcel(Parcel source) {
            return new ListBean(source);
          }

          @Override
          public ListBean[] newArray(int size) {
            return new ListBean[size];
          }
        };
  }
}
