// Stand-in for Tencent IM SDK (V2 API): the entry to the group manager.
package com.tencent.imsdk.v2;

public class V2TIMManager {

    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }
}
