/*
 * The "data" object carries a single state flag as text.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of logout.
 */
public class LogoutBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private LogoutState data;

    public LogoutState getLogoutState() {
        return data;
    }

    public class LogoutState {
        /*注销状态, 1为成功*/
        @SerializedName("state")
        @Expose
        private String state;

        /**
         * "1" means the logout succeeded; this is null when "state" is absent.
         */
        public String getState() {
            return state;
        }
    }
}
