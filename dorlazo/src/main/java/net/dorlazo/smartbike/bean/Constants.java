package net.dorlazo.smartbike.bean;

/**
 * 描述: 应用常量
 */
public class Constants {
    /*微信开放平台应用ID*/
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /*默认运营方ID*/
    public static final String DEFAULT_OWNER_ID = "1";
    /*未登录时请求签名使用的token*/
    public static final String DEFAULT_TOKEN = "DEFAULT_TOKEN_PLACEHOLDER";
}
