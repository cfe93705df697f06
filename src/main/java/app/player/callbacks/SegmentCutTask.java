package app.player.callbacks;

import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;
import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

/**
 * Gets the range startTime to endTime of the player's current video into the folder of the project
 * filePath names (the players pass their project id).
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
