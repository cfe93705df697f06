// Stand-in for Tencent IM SDK (V2 API): one group of a group info request.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {

    private int resultCode;
    private String resultMessage;
    private V2TIMGroupInfo groupInfo;

    public int getResultCode() {
        return resultCode;
    }


    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
