/*
 * Provides a single room manager, created on first getInstance call; leaveRoom writes an info log
 * tagged with the simple class name.
 */
package app.module.common.chat.call;

import app.util.TranscodeUploader;

/**
 * 音视频通话房间管理
 */
public class TRTCManager {
    public static final String TAG = TRTCManager.class.getSimpleName();

    private static TRTCManager instance;

    public static synchronized TRTCManager getInstance() {
        if (instance == null) {
            instance = new TRTCManager();
        }
        return instance;
    }

    /**
     * 离开当前通话房间
     */
    public void leaveRoom() {
        TranscodeUploader.logInfo(TAG, "leaveRoom");
    }
}
