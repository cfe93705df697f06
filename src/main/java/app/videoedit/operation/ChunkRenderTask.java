package app.videoedit.operation;

import com.jaltetra.videoedit.View.VideoEditLayout.VideoEditOperationLayout;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;

/**
 * This compares the transition style and time of the current chunk with the saved old values. If
 * either differs, the old transition is applied again without auto or tailor apply.
 */
public class ChunkRenderTask implements Runnable {
    public final VideoEditOperationLayout layout;

    public ChunkRenderTask(VideoEditOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        TransitionStyle transitionStyle = VideoEditOperationLayout.getProject(layout).getChunk(VideoEditOperationLayout.getChunkIndex(layout)).getTransitionStyle();
        CMTime cmTime = VideoEditOperationLayout.getProject(layout).getChunk(VideoEditOperationLayout.getChunkIndex(layout)).getTransitionTime();

        // The time is compared in seconds by exact float equality.
        boolean chunkNeedsRefresh = transitionStyle != VideoEditOperationLayout.getTransitionState(layout).getOldChunkTrStyle() || cmTime.getSecond() != VideoEditOperationLayout.getTransitionState(layout).getOldChunkTrStyleTime();
        if(chunkNeedsRefresh){
            layout.setTransition(VideoEditOperationLayout.getTransitionState(layout).getOldChunkTrStyle(), VideoEditOperationLayout.getTransitionState(layout).getOldChunkTrStyleTime(), false, false);
        }
    }
}
