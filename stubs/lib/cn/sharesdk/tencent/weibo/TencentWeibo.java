// Stand-in for ShareSDK's cn.sharesdk.tencent.weibo.TencentWeibo: the Tencent Weibo platform, by name.
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {
    public static final String NAME = TencentWeibo.class.getSimpleName();

    @Override
    public String getName() {
        return NAME;
    }
}
