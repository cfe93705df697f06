/*
 * Checks the chunk at the layout's current chunk index for a transition style or duration that
 * differs from the values the layout's transition panel remembers. If either differs, it pushes
 * the remembered style and duration back through the layout's setTransition, with both boolean
 * flags false.
 */
package app.videoedit.operation;

import com.jaltetra.videoedit.View.VideoEditLayout.VideoEditOperationLayout;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;

public class ChunkRenderTask implements Runnable {
    public final VideoEditOperationLayout layout;

    public ChunkRenderTask(VideoEditOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        TransitionStyle transitionStyle = layout.timelineEditor.getChunk(VideoEditOperationLayout.getChunkIndex(layout)).getTransitionStyle();
        CMTime cmTime = layout.timelineEditor.getChunk(VideoEditOperationLayout.getChunkIndex(layout)).getTransitionTime();

        // The style is compared by reference and the duration by its seconds, so a change in
        // either one alone is enough to trigger the refresh.
        boolean chunkNeedsRefresh = transitionStyle != layout.transitionLayout.getOldChunkTrStyle() || cmTime.getSecond() != layout.transitionLayout.getOldChunkTrStyleTime();
        if(chunkNeedsRefresh){
            layout.setTransition(layout.transitionLayout.getOldChunkTrStyle(), layout.transitionLayout.getOldChunkTrStyleTime(), false, false);
        }
    }
}
