package app.player.callbacks;

import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;
import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

/**
 * Cuts the range startTime to endTime into filePath on the player's current video view.
 */
public class SegmentCutTask implements Runnable {
    public final ReeeIjkplayer player;
    public final long startTime, endTime;
    public final String filePath;
    public SegmentCutTask(ReeeIjkplayer player, long startTime, long endTime, String filePath) {
        this.player = player;
        this.startTime = startTime;
        this.endTime = endTime;
        this.filePath = filePath;
    }
    @Override public void run() {
        // The view is read once into a local so the null check and the call see the same instance.
        IjkVideoView v = player.mVideoView;
        if (v != null) {
            v.cutSegment(startTime, endTime, filePath);
        }
    }
}
