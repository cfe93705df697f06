/*
 * Runnable that releases the item editor's inner player and then finishes that activity.
 */
package app.ui.listener;

import com.zallenia.reee.activity.VideoItemEditActivity;

public class VideoItemEditExitTask implements Runnable {

    public final VideoItemEditActivity activity;

    public VideoItemEditExitTask(VideoItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoItemEditActivity.getPlayer(activity).player.release();
        activity.finish();
    }
}
