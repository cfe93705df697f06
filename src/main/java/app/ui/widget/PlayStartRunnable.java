/*
 * Runs the delayed start that CompositionCallback schedules. It seeks the owner's player to the
 * cut start, scaled by 1000 for CMTime and with false as the second argument, and then starts
 * playback.
 */
package app.ui.widget;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.view.GetPreviewLayout;

import app.util.TranscodeUploader;

public class PlayStartRunnable implements Runnable {
    public final CompositionCallback parent;

    public PlayStartRunnable(CompositionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        TranscodeUploader.logInfo("AE_COMMON", "===>setCompositionComplete()  play.play()");
        parent.owner.player.seekTo(new CMTime(parent.owner.currentVideo.getCutStartTime() * 1000L), false);
        parent.owner.player.play();
    }
}
