/*
 * Holds a server response that reports whether the user's identity is verified. The payload sits
 * in the nested DataBean, and callers read its check_idcard flag through isSuccess.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

public class AuthorizeBean extends CommonBean implements Serializable {

  /** check_idcard : 1 */
  private DataBean data;

  @Override
  public String toString() {
    return "AuthorizeBean{" + "data=" + data + '}';
  }

  @Override
  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public static class DataBean implements Serializable {

    /** 1:已认证身份，0:未认证身份 */
    private long check_idcard;

    @Override
    public String toString() {
      return "DataBean{" + "check_idcard=" + check_idcard + '}';
    }

    public long getCheck_idcard() {
      return check_idcard;
    }

    public void setCheck_idcard(long check_idcard) {
      this.check_idcard = check_idcard;
    }

    /**
     * Only the exact value 1 counts as verified; 0, an unset field (which stays 0) and every other
     * code return false.
     */
    public boolean isSuccess() {
      return check_idcard == 1;
    }
  }
}
