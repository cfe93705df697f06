/*
 * Seeks the player of the PlayerCallback's owner to time zero without starting playback;
 * PlayerCallback.onStopped posts it with an 80 ms delay.
 */
package app.ui.widget;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

public class SeekToStartRunnable implements Runnable {
    public final PlayerCallback parent;

    public SeekToStartRunnable(PlayerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.player.seekTo(CMTime.zeroTime());
    }
}
