/*
 * Ties TRTC room events to the call page: an error logs and leaves the room, leaving the room
 * closes the page, and remote video availability shows or hides the remote view.
 */
package app.module.common.chat.call;

import android.os.Bundle;
import android.view.View;

import com.zallenia.reee.timChat.helper.TRTCActivity;
import com.tencent.trtc.TRTCCloudListener;

import app.util.TranscodeUploader;

/**
 * 通话页面的通话事件：出错时退出房间，离开房间后关闭页面，对方画面有无时显示或隐藏远端画面
 */
public class TRTCEventListener extends TRTCCloudListener {
    public final TRTCActivity activity;

    public TRTCEventListener(TRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        TranscodeUploader.logError(TRTCActivity.TAG, "onError " + errCode + " " + errMsg);
        // Leaving the room leads the SDK to report onExitRoom, which is where the page is closed.
        TRTCActivity.callExitRoom(activity);
    }

    @Override
    public void onExitRoom(int reason) {
        // The check keeps finish from being called again on a page already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        // The userId is not checked, so any remote user's video toggles the same view; the view
        // may be null, hence the check.
        if (TRTCActivity.getRemoteVideoView(activity) != null) {
            TRTCActivity.getRemoteVideoView(activity).setVisibility(available ? View.VISIBLE : View.GONE);
        }
    }
}
