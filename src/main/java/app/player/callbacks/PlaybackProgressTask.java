/*
 * Passes the duration and current position of the wrapped task's player's video view to
 * updateProgress; each run is one progress refresh.
 */
package app.player.callbacks;

import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;

public class PlaybackProgressTask implements Runnable {
    public final ReeeIjkplayer.ProgressUpdateTask task;
    public PlaybackProgressTask(ReeeIjkplayer.ProgressUpdateTask task) { this.task = task; }
    @Override public void run() {
        task.player.updateProgress(task.player.mVideoView.getDuration(),
                task.player.mVideoView.getCurrentPosition());
    }
}
