// Stand-in for Tencent IM SDK (V2 API): one group of a group info request.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {

    private int resultCode;
    private String resultMessage;
    private V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(int resultCode, String resultMessage, V2TIMGroupInfo groupInfo) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return resultCode;
    }


    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
