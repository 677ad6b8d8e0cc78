/*
 * Maps a user's JSON record: login token, phone, nickname, avatar, verification and
 * unlock-permission flags, bike usage state, ride count, balance, free riding time, deposit and
 * its state, and credit value. It does not extend CommonBean. The ID and the counts are ints,
 * which Gson leaves at 0 when a key is missing; money, flags and states stay Strings as received.
 */
package net.dorlazo.smartbike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    /*用户ID*/
    @SerializedName("user_id")
    @Expose
    private int userId;
    /*用户手机*/
    @SerializedName("user_phone")
    @Expose
    private String phoneNumber;
    /*真实身份是否认证*/
    @SerializedName("check_idcard")
    @Expose
    private String isVerification;
    /*是否授权给我解锁单车*/
    @SerializedName("check_admin")
    @Expose
    private String checkIsAdmin;
    /*用户昵称*/
    @SerializedName("nickname")
    @Expose
    private String nickName;
    /*用户头像*/
    @SerializedName("userico")
    @Expose
    private String avatar;
    /*用户登陆token*/
    @SerializedName("token")
    @Expose
    private String token;
    /*单车使用状态*/
    @SerializedName("state")
    @Expose
    private String bikingState;
    /*骑行次数*/
    @SerializedName("playtimes")
    @Expose
    private int bikingTimes;
    /*用户金额*/
    @SerializedName("money")
    @Expose
    private String money;
    /*赠送的免费骑行时长*/
    @SerializedName("card_count")
    @Expose
    private int freeBikingTime;
    /*交付押金状态*/
    @SerializedName("deposit_state")
    @Expose
    private String depositState;
    /*用户押金*/
    @SerializedName("deposit")
    @Expose
    private String deposit;
    /*用户信誉值*/
    @SerializedName("credit")
    @Expose
    private int creditValue;

    /**
     * Returns "user_id"; 0 may mean the key was missing.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns "check_idcard", whether the user's real identity is verified, as text; TradeInfo
     * reads the same key into checkIsVerification.
     */
    public String getIsVerification() {
        return isVerification;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    /**
     * Returns "check_admin", the same key TradeInfo maps, here for this user.
     */
    public String getCheckIsAdmin() {
        return checkIsAdmin;
    }

    public void setCheckIsAdmin(String checkIsAdmin) {
        this.checkIsAdmin = checkIsAdmin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns "userico", the user's avatar image.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns "token", the login token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns "state", the bike usage state, as text.
     */
    public String getBikingState() {
        return bikingState;
    }

    public void setBikingState(String bikingState) {
        this.bikingState = bikingState;
    }

    /**
     * Returns "playtimes", the number of rides; 0 if missing.
     */
    public int getBikingTimes() {
        return bikingTimes;
    }

    public void setBikingTimes(int bikingTimes) {
        this.bikingTimes = bikingTimes;
    }

    /**
     * Returns "money", the user's balance, as text.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns "card_count", the granted free riding time; ReturnBikeDetail maps the same key as
     * the free time left.
     */
    public int getFreeBikingTime() {
        return freeBikingTime;
    }

    public void setFreeBikingTime(int freeBikingTime) {
        this.freeBikingTime = freeBikingTime;
    }

    /**
     * Returns "deposit", the deposit amount; whether it was paid is in getDepositState.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    /**
     * Returns "deposit_state", the deposit payment state, as text.
     */
    public String getDepositState() {
        return depositState;
    }

    public void setDepositState(String depositState) {
        this.depositState = depositState;
    }

    /**
     * Returns "credit", the user's credit value; 0 if missing.
     */
    public int getCreditValue() {
        return creditValue;
    }

    public void setCreditValue(int creditValue) {
        this.creditValue = creditValue;
    }
}
