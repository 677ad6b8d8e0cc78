/*
 * Its "data" carries one flag, "check_idcard", kept as text.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of authorize, the real-name check.
 */
public class IDVerifyBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private IdVerify data;

    public IdVerify getIdVerify() {
        return data;
    }

    public class IdVerify {
        /*实名认证是否通过, 1为通过*/
        @SerializedName("check_idcard")
        @Expose
        private String checkIdVerify;

        /**
         * Compare against "1" as a string; this is null when the key is missing.
         */
        public String getCheckIdVerify() {
            return checkIdVerify;
        }
    }
}
