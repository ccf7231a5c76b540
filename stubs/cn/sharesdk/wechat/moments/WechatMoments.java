// Stand-in for ShareSDK's WeChat moments platform (a sharing service): no service, see Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";
}
