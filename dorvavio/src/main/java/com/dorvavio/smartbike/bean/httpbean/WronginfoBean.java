/*
 * Holds a server reply that carries only a numeric state code in its DataBean, read through
 * isSuccess.
 */
package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

public class WronginfoBean extends CommonBean implements Serializable {

  /** state : 1 */
  private DataBean data;

  @Override
  public String toString() {
    return "WronginfoBean{" + "data=" + data + '}';
  }

  @Override
  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public static class DataBean implements Serializable {

    private long state;

    @Override
    public String toString() {
      return "DataBean{" + "state=" + state + '}';
    }

    public long getState() {
      return state;
    }

    public void setState(long state) {
      this.state = state;
    }

    /**
     * Only state 1 counts as success; the default 0 of an unset field and every other code give
     * false.
     */
    public boolean isSuccess() {
      return state == 1;
    }
  }
}
