/*
 * Answers the group-info request for IMGroupOperationActivity. Either way it first closes the
 * activity's dialog. It then sets the do-not-disturb switch from the first group's receive option,
 * or logs the error.
 */
package app.im.chat;

import com.zallenia.reee.timChat.IMGroupOperationActivity;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.util.TranscodeUploader;

import java.util.List;

/**
 * 群信息回调：按群的消息接收选项设置免打扰开关
 */
public class GroupInfoCallback implements V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
    public final IMGroupOperationActivity activity;

    public GroupInfoCallback(IMGroupOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<V2TIMGroupInfoResult> results) {
        activity.dismissDialog();
        // Only the first result is read. A null or empty list, a non-zero result code or a missing
        // group info leaves the switch as it was.
        if (results == null || results.isEmpty() || results.get(0).getResultCode() != 0
                || results.get(0).getGroupInfo() == null) {
            return;
        }
        // 接收但不提醒即免打扰
        IMGroupOperationActivity.setDisturbSwitch(activity,
                results.get(0).getGroupInfo().getRecvOpt() == V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE);
    }

    @Override
    public void onError(int code, String desc) {
        activity.dismissDialog();
        TranscodeUploader.logError("GroupInfoCallback", "getGroupsInfo failed: " + code + " " + desc);
    }
}
