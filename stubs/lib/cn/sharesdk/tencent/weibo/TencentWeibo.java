// Stand-in for ShareSDK's cn.sharesdk.tencent.weibo.TencentWeibo: the Tencent Weibo platform's name.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
    public static final String NAME = TencentWeibo.class.getSimpleName();
}
