// Stand-in for Tencent IM SDK (V2 API): a group's profile: its member count and the user's message receive option.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {

    public static final int V2TIM_GROUP_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_GROUP_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    private String groupID;
    private int recvOpt;
    private int memberCount;

    V2TIMGroupInfo(String groupID, int recvOpt, int memberCount) {
        this.groupID = groupID;
        this.recvOpt = recvOpt;
        this.memberCount = memberCount;
    }


    public int getRecvOpt() {
        return recvOpt;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
