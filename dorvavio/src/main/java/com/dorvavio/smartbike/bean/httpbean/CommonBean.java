package com.dorvavio.smartbike.bean.httpbean;

import java.io.Serializable;

/**
 * 服务器应答的公共部分：status 为 1 表示成功，否则 msg 是原因。
 * 子类各自声明 data 字段并重写 getData。
 */
public class CommonBean implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isErro() {
        return status != 1;
    }

    public Object getData() {
        return null;
    }
}
