/*
 * Holds a deposit payment response: the payment source name paysrc plus a ParamBean param. Helpers
 * tell which payment channel the server named.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

public class DepositBean extends CommonBean implements Serializable {

  /** paysrc : alipay */
  private DataBean data;

  @Override
  public String toString() {
    return "DepositBean{" + "data=" + data + '}';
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
            "paysrc='" + paysrc + '\'' +
            ", param=" + param +
            '}';
      }

      private String paysrc;

      public String getPaysrc() {
        return paysrc;
      }

      public void setPaysrc(String paysrc) {
        this.paysrc = paysrc;
      }

      public ParamBean getParam() {
        return param;
      }

      public void setParam(ParamBean param) {
        this.param = param;
      }

      private ParamBean param;

    /**
     * Matches the name ignoring case, so "ALIPAY" also counts; paysrc must already be set, because
     * the call is made on it.
     */
    public boolean isAliPay() {
      return paysrc.equalsIgnoreCase("alipay");
    }

    /**
     * Applies the same case-insensitive check to the name "wxpay".
     */
    public boolean isWXPay() {
      return paysrc.equalsIgnoreCase("wxpay");
    }
  }
}
