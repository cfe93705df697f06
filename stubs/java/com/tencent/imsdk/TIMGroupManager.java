// Stand-in for Tencent IM SDK v4: joining a group; a signed-in user joins at once (no group owner to approve).
package com.tencent.imsdk;

public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        boolean joined = groupId != null && !groupId.isEmpty() && TIMManager.getInstance().joinGroup(groupId);
        if (callBack == null) {
            return;
        }
        if (joined) {
            callBack.onSuccess();
        } else {
            callBack.onError(TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
    }
}
