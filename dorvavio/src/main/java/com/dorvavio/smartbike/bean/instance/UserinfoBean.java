/*
 * Holds one process-wide UserinfoBean, set and read through static accessors, whose DataBean
 * payload carries the user's id, token, state code and account fields. Other code reads it
 * directly: BaseHttpHeaderBean signs requests with getData().getToken() and getUser_id(), and it
 * treats a null instance as not logged in. The state code is read through three helpers, each
 * testing one value: 0, 1 or 2.
 */
package com.dorvavio.smartbike.bean.instance;

import com.dorvavio.smartbike.bean.httpbean.CommonBean;

import java.io.Serializable;

public class UserinfoBean  extends CommonBean implements Serializable {

    /**
     * Null means no user is stored, and BaseHttpHeaderBean then signs with its default token and
     * user id 0; setInstance(null) returns to that state.
     */
    private static UserinfoBean instance;

    public UserinfoBean() {
    }

    public static UserinfoBean getInstance() {
        return instance;
    }

    public static void setInstance(UserinfoBean instance) {
        UserinfoBean.instance = instance;
    }

    /**
     * Prints only data, without super.toString(); a null data prints as data=null.
     */
    @Override
    public String toString() {
        return "UserinfoBean{" +
                "data=" + data +
                '}';
    }

    private DataBean data;

    /**
     * Returns the payload declared below. BaseHttpHeaderBean calls this without a null check once
     * an instance exists, so a stored bean must carry non-null data for header building.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable payload whose setters store arguments as given, with no checks, so state may
     * hold values outside 0 to 2.
     */
    public static class DataBean implements Serializable {
        /**
         * Copied into each request header as user_id by BaseHttpHeaderBean.updateInstance.
         */
        private long user_id;
        private String user_phone;
        private long check_idcard;
        private long check_admin;
        /**
         * Values other than 0, 1 or 2 make all three state helpers below return false.
         */
        private long state;//用户状态：0 空闲；1 已开锁；2 开锁中
        /**
         * Read into the header by BaseHttpHeaderBean.updateInstance each time a header is built.
         */
        private String token;
        private String userico;
        private String nickname;
        private long sex;
        /**
         * Kept as raw text; nothing here parses or checks it as a date.
         */
        private String birthday;
        private long playtimes;
        /**
         * money, givemoney and deposit are doubles, and no field here is derived from the others.
         */
        private double money;
        private double givemoney;
        private double deposit;
        private long deposit_state;
        private long card_count;
        private long credit;
        private String customer_id;
        private long invite_code;

        /**
         * Lists every field in declaration order; null strings print as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "user_id=" + user_id +
                    ", user_phone='" + user_phone + '\'' +
                    ", check_idcard=" + check_idcard +
                    ", check_admin=" + check_admin +
                    ", state=" + state +
                    ", token='" + token + '\'' +
                    ", userico='" + userico + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", sex=" + sex +
                    ", birthday='" + birthday + '\'' +
                    ", playtimes=" + playtimes +
                    ", money=" + money +
                    ", givemoney=" + givemoney +
                    ", deposit=" + deposit +
                    ", deposit_state=" + deposit_state +
                    ", card_count=" + card_count +
                    ", credit=" + credit +
                    ", customer_id='" + customer_id + '\'' +
                    ", invite_code=" + invite_code +
                    '}';
        }

        /**
         * The accessors below read or write their field directly, with no copying or conversion.
         */
        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public long getCheck_idcard() {
            return check_idcard;
        }

        public void setCheck_idcard(long check_idcard) {
            this.check_idcard = check_idcard;
        }

        public long getCheck_admin() {
            return check_admin;
        }

        public void setCheck_admin(long check_admin) {
            this.check_admin = check_admin;
        }

        public long getState() {
            return state;
        }

        public void setState(long state) {
            this.state = state;
        }

        public String getToken() {
            return token;
        }

        /**
         * Takes effect in headers only from the next BaseHttpHeaderBean.updateInstance call, which
         * copies the token when it runs.
         */
        public void setToken(String token) {
            this.token = token;
        }

        public String getUserico() {
            return userico;
        }

        public void setUserico(String userico) {
            this.userico = userico;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getSex() {
            return sex;
        }

        public void setSex(long sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public long getPlaytimes() {
            return playtimes;
        }

        public void setPlaytimes(long playtimes) {
            this.playtimes = playtimes;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getGivemoney() {
            return givemoney;
        }

        public void setGivemoney(double givemoney) {
            this.givemoney = givemoney;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public long getDeposit_state() {
            return deposit_state;
        }

        public void setDeposit_state(long deposit_state) {
            this.deposit_state = deposit_state;
        }

        public long getCard_count() {
            return card_count;
        }

        public void setCard_count(long card_count) {
            this.card_count = card_count;
        }

        public long getCredit() {
            return credit;
        }

        public void setCredit(long credit) {
            this.credit = credit;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public long getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(long invite_code) {
            this.invite_code = invite_code;
        }

        /**
         * 判断当前的骑行状态
         * 0 空闲；1 已开锁；2 开锁中
         */
        public boolean isFreeTime() {
            // True only for state 0, which is also the default of a new DataBean.
            return state == 0;
        }

        public boolean isUnLockedSuccess() {
            // True only for state 1.
            return state == 1;
        }

        public boolean isUnLocking() {
            // True only for state 2; for any state, at most one of the three helpers is true.
            return state == 2;
        }
    }
}
