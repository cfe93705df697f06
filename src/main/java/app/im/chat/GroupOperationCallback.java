/*
 * Answers the request that changes a group's message-receive option. It always closes the
 * activity's dialog. On failure it also logs the code and description and asks the user to try
 * again.
 */
package app.im.chat;

import com.zallenia.reee.timChat.IMGroupOperationActivity;
import com.tencent.imsdk.v2.V2TIMCallback;

import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

/**
 * 设置群消息接收选项的回调
 */
public class GroupOperationCallback implements V2TIMCallback {
    public final IMGroupOperationActivity activity;

    public GroupOperationCallback(IMGroupOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.dismissDialog();
    }

    @Override
    public void onError(int code, String desc) {
        activity.dismissDialog();
        TranscodeUploader.logError("GroupOperationCallback", "setReceiveMessageOpt failed: " + code + " " + desc);
        ToastUtil2.show(activity, "设置失败，请重试！");
    }
}
