/*
 * Holds the IM constants and returns the TUIKit configuration object from
 * TUIKitConfigs.getConfigs.
 */
package app.im.chat;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 腾讯云IM配置
 */
public class ImConfig {
    /**
     * 腾讯云IM应用的SDKAppID
     */
    public static final int SDK_APP_ID = 0;
    /**
     * 离线推送证书ID，随厂商推送token一起注册到IM
     */
    public static final long GROUP_ID_B = 0L;

    /**
     * TUIKit的初始化配置
     */
    public TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }
}
