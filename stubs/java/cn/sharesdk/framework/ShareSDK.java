// Stand-in for ShareSDK: hands out the share platforms by name; none has its app installed here.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    /**
     * Does nothing here, unlike ShareSDK, which sets itself up.
     */
    public static void initSDK(Context context) {
    }

    /**
     * The context is ignored here.
     */
    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
