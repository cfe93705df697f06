/*
 * A single static step run before a Weibo share through ShareSDK, which checks the Sina Weibo
 * platform's saved authorization.
 */
package app.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 微博分享前的准备
 */
public class WeiboShareHelper {
    /**
     * Drops a saved Weibo authorization that is no longer valid, so the next share asks for a
     * fresh one instead of failing with the stale token.
     */
    public static void prepare() {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // A null platform is left alone; a valid authorization is kept.
        if (weibo != null && !weibo.isValid()) {
            weibo.removeAccount();
        }
    }
}
