// Stand-in for Tencent IM SDK (V2 API): a group's profile with the user's message receive option.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {

    public static final int V2TIM_GROUP_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_GROUP_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    private String groupID;
    private int recvOpt;

    V2TIMGroupInfo(String groupID, int recvOpt) {
        this.groupID = groupID;
        this.recvOpt = recvOpt;
    }


    public int getRecvOpt() {
        return recvOpt;
    }
}
