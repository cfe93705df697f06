/*
 * Reacts to the player finishing composition by storing the project duration on the current video
 * and limiting the cut bar's shortest selection. It then clears the busy state and schedules
 * playback from the cut start 300 ms later through PlayStartRunnable.
 */
package app.ui.widget;

import com.zallenia.reee.view.GetPreviewLayout;

import app.player.VideoPlayer;
import app.util.TranscodeUploader;

public class CompositionCallback implements VideoPlayer.CompleteListener {
    public final GetPreviewLayout owner;

    public CompositionCallback(GetPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onCompositionComplete() {
        owner.currentVideo.setDuration(owner.project.getProjectDurationMs());
        // 最短可选3秒
        owner.cutSeekBar.setSelectTimeMin(3000.0f / owner.project.getProjectDurationMs());
        owner.refreshCutTime();
        owner.previewBusy = false;
        owner.updateButtonAlpha();
        TranscodeUploader.logInfo("AE_COMMON", "===>setCompositionComplete()");

        // Needs at least one chunk. ready is set only when the first chunk's file path ends in
        // mp4, and PlayerCallback.onResumed plays only when ready is set.
        if (owner.project.getProject().getChunks().get(0).getVideoFile().getFilePath().endsWith("mp4")) {
            owner.ready = true;
        }
        owner.handler.postDelayed(new PlayStartRunnable(this), 300);
    }
}
