// Stand-in for TUIKit: the settings TUIKit is started with; none are read, as there is no IM server.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {

    private static TUIKitConfigs sConfigs;

    public static synchronized TUIKitConfigs getConfigs() {
        if (sConfigs == null) {
            sConfigs = new TUIKitConfigs();
        }
        return sConfigs;
    }
}
