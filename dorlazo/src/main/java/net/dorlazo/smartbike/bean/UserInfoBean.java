package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of login, userinfo, changedetail and userico: "data" is the user.
 */
public class UserInfoBean extends CommonBean {
    @SerializedName("data")
    @Expose
    private User userData;

    public User getUserData() {
        return userData;
    }

    public void setUserData(User userData) {
        this.userData = userData;
    }
}
