// Stand-in for Tencent IM SDK (V2 API): group requests answer through their callbacks with "not logged in", as there
// is no IM server.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {

    /** The IM SDK's code for a request made before login. */
    private static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (callback != null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
    }

    public void setReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        if (callback != null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
    }
}
