package app.ui.widget;

import com.zallenia.reee.view.GetPreviewLayout;

import app.timeline.model.Chunk;
import app.base.trackmap.CommendListener;
import app.util.TranscodeUploader;

/**
 * Runs after composition: sets the duration and selection limits, then starts playback.
 */
public class CompositionCallback implements CommendListener.CompleteListener {
    public final GetPreviewLayout owner;

    public CompositionCallback(GetPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onCompositionComplete() {
        GetPreviewLayout.currentVideoOf(owner).setDuration(owner.project.getProjectDurationMs());
        // 最短可选3秒
        GetPreviewLayout.cutSeekBarOf(owner).setSelectTimeMin(3000.0f / owner.project.getProjectDurationMs());
        GetPreviewLayout.invokeRefreshCutTime(owner);
        GetPreviewLayout.setPreviewBusy(owner, false);
        GetPreviewLayout.invokeUpdateButtons(owner);
        TranscodeUploader.logInfo("AE_COMMON", "===>setCompositionComplete()");

        // Only an mp4 first chunk marks the preview ready, which onResumed requires before it
        // plays.
        if (((Chunk) owner.project.getProject().getChunks().get(0)).getVideoFile().getFilePath().endsWith("mp4")) {
            GetPreviewLayout.setReady(owner, true);
        }
        // Playback starts 300 ms later, after the composition state has settled.
        owner.handler.postDelayed(new PlayStartRunnable(this), 300);
    }
}
