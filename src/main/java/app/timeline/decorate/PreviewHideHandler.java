/*
 * Reacts to the renderer's release by posting a HidePreviewViewsTask to the root layout, so the
 * views are hidden on the UI thread whichever thread calls onRelease.
 */
package app.timeline.decorate;

import com.jaltetra.videoedit.View.PreviewVideoLayout;

import video.player.render.VideoRenderer;

public class PreviewHideHandler implements VideoRenderer.ReleaseCallback {
    public final PreviewVideoLayout layout;

    public PreviewHideHandler(PreviewVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRelease() {
        layout.mRootLayout.post(new HidePreviewViewsTask(this));
    }
}
