/*
 * Runnable that has the player release the edited chunk if needed and then finishes the edit
 * activity, with the release done before finishing.
 */
package app.ui.listener;

import com.zallenia.reee.activity.VideoItemEditActivity;

/**
 * 释放片段并关闭页面的任务
 */
public class VideoItemEditCloseTask implements Runnable {
    public final VideoItemEditActivity activity;
    
    public VideoItemEditCloseTask(VideoItemEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        VideoItemEditActivity.getPlayerManager(activity).player.releaseChunkIfNeeded(VideoItemEditActivity.getChunk(activity));
        activity.finish();
    }
}
