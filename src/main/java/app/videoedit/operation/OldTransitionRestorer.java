/*
 * A Runnable holding the operation layout; run fetches the transition panel through a static
 * accessor and reapplies the saved old style and time via setTransition.
 */
package app.videoedit.operation;

import com.jaltetra.videoedit.View.VideoEditLayout.TransitionOperationLayout;
import com.jaltetra.videoedit.View.VideoEditLayout.VideoEditOperationLayout;

/**
 * Cancelling a changed transition: the chunk gets back the style and duration it had when the
 * panel was opened, through the same path as confirming.
 */
public class OldTransitionRestorer implements Runnable {
    public final VideoEditOperationLayout layout;

    public OldTransitionRestorer(VideoEditOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        TransitionOperationLayout transitionLayout = VideoEditOperationLayout.getTransitionLayout(layout);
        // oldChunkStyle and oldChunkTime are read when run executes, not at construction, so
        // whatever the panel saved last is restored.
        layout.setTransition(transitionLayout.oldChunkStyle, transitionLayout.oldChunkTime, false, true);
    }
}
