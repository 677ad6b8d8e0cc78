/*
 * Builds signed request-header values in one shared object. updateInstance copies the token and
 * user id from the stored UserinfoBean, stamps the current time in milliseconds, hashes these with
 * the owner id from OwnerManager, and returns the object. Each call overwrites the fields that
 * earlier callers hold, so read them right after updating.
 */
package com.dorvavio.smartbike.bean.instance;

import com.dorvavio.smartbike.mvp.manager.OwnerManager;
import com.dorvavio.smartbike.util.tools.HashUtil;

import java.io.Serializable;
import java.util.Date;

public class BaseHttpHeaderBean implements Serializable {
    public static final String DEFAULTTOKEN="DEFAULT_TOKEN_PLACEHOLDER";

    private static BaseHttpHeaderBean instance=new BaseHttpHeaderBean();
    private long user_id;
    private long timestamp;
    private String token;
    private String sign;

    private BaseHttpHeaderBean() {

    }

    public static BaseHttpHeaderBean updateInstance( ) {
        // With no stored user, the header falls back to the default token and user id 0.
        if (UserinfoBean.getInstance() != null) {
            instance.token = UserinfoBean.getInstance().getData().getToken();
            instance.user_id = UserinfoBean.getInstance().getData().getUser_id();
        } else {
            //未登录
            instance.token = DEFAULTTOKEN;
            instance.user_id = 0;
        }


        // Set before signing because it is part of the hashed string. For example,
        // user_id=7|timestamp=1700000000000|token=abc|owner_id=3 is hashed, and then the hash is
        // lowercased.
        instance.timestamp = new Date().getTime();

        //sign：user_id、timestamp、token、owner_id 以 key=value 形式用 "|" 连接后哈希，转小写
        instance.sign = HashUtil.hash("user_id=" + instance.getUser_id() + "|timestamp=" + instance.getTimestamp() + "|token=" + instance.getToken() + "|owner_id=" + OwnerManager.getInstance().getOwnerId()).toLowerCase();
        return instance;
    }

    public long getUser_id() {
        return user_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }


    public String getSign() {
        return sign;
    }


}
