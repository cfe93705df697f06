/*
 * Confirm action for leaving the video editor: it logs a save-draft analytics event marked as a
 * manual save, writes the video info and chunk list through the shared player's saveMetadata, then
 * finishes the activity.
 */
package app.ui.listener;

import android.util.Log;

import com.zallenia.reee.activity.VideoPlayerEditActivity;

import java.util.HashMap;

import app.util.AnalyticsEvents;

public class VideoPlayerExitRunnable implements Runnable {
    private final VideoPlayerEditActivity activity;

    public VideoPlayerExitRunnable(VideoPlayerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The anonymous HashMap subclass fills its single entry in an instance initializer.
        AnalyticsEvents.onEvent(activity, AnalyticsEvents.saveDraft, new HashMap<String, String>() {
            {
                put("保存类型", "手动保存");
            }
        });
        VideoPlayerEditActivity.player.saveMetadata(VideoPlayerEditActivity.getVideoInfo(activity), VideoPlayerEditActivity.getChunkList(activity), true);
        Log.i("VideoPlayerEditActivity", "saveProjectMateDate-------点击了返回按钮，不是草稿的情况下，点击了警告框的是");
        activity.finish();
    }
}
