// Stand-in for Tencent IM SDK (V2 API): group requests of the signed-in user (see TIMManager): a group's profile with its
// member count and the user's message receive option, kept in memory; before login they answer through their
// callbacks with "not logged in".
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class V2TIMGroupManager {

    /** The IM SDK's code for a request made before login. */
    private static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    /** The code for a group id that names no group. */
    private static final int ERR_NOT_GROUP_MEMBER = 10010;

    private final Map<String, Integer> recvOpts = new ConcurrentHashMap<>();

    /**
     * Unlike the IM SDK, which answers after a server round trip, this stub runs the callback at
     * once on the caller's thread, before this method returns.
     */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (callback == null) {
            return;
        }
        if (TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            results.add(id != null ? new V2TIMGroupInfoResult(0, "", new V2TIMGroupInfo(id, recvOpt(id),
                    TIMManager.getInstance().getGroupMemberNum(id)))
                    : new V2TIMGroupInfoResult(ERR_NOT_GROUP_MEMBER, "no such group", null));
        }
        callback.onSuccess(results);
    }

    public void setReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        if (groupID == null || TIMManager.getInstance().getLoginUser() == null) {
            if (callback != null) {
                callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        recvOpts.put(groupID, opt);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private int recvOpt(String groupID) {
        Integer opt = recvOpts.get(groupID);
        return opt == null ? V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE : opt;
    }
}
