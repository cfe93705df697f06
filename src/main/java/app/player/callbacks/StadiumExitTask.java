/*
 * Ends the session and closes the screen. It clears the temp get directory, removes the stored
 * video-info preference, resets the analytics cache, shuts the thread pool down and finishes the
 * host activity. The player's context must be an Activity, or the cast throws.
 */
package app.player.callbacks;

import android.app.Activity;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

import app.base.EditConstants;
import app.media.video.AnalyticsHelper;
import app.util.ApkUtils;
import app.util.SharedPrefs;

public class StadiumExitTask implements Runnable {
    public final StadiumReeeVideoPlayerNew player;
    public StadiumExitTask(StadiumReeeVideoPlayerNew player) { this.player = player; }
    @Override public void run() {
        ApkUtils.clearDir(EditConstants.tempGetDir);
        SharedPrefs.getInstance().remove("sp_key_get_video_info");
        AnalyticsHelper.resetCache();
        if (player.threadPool != null) {
            player.threadPool.shutdownNow();
        }
        ((Activity) player.getContext()).finish();
    }
}
