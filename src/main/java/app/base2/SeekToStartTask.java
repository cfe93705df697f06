/*
 * Waits 300 ms on whatever thread runs it, then seeks the player to the activity's startTime and
 * resets that field to 0 so the saved position is applied once.
 */
package app.base2;

import com.zallenia.reee.base.BaseWithVideoPlayerActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SeekToStartTask implements Runnable {

    public final BaseWithVideoPlayerActivity activity;
    public final IMediaPlayer player;


    public SeekToStartTask(BaseWithVideoPlayerActivity activity, IMediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300);
            player.seekTo(activity.startTime);
            activity.startTime = 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
