package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: {"status":1,"msg":"...","data":...}; status 1 means success.
 * The "data" key is declared by each subclass with its own type.
 */
public class CommonBean {
    /*请求状态, 1为成功*/
    @SerializedName("status")
    @Expose
    private int status;
    /*服务器返回的信息*/
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
