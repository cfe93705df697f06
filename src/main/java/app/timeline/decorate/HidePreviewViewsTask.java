/*
 * Hides the preview: the root layout's parent, the video surface, the video panel and the picture
 * view all become GONE, so none of them takes up layout space.
 */
package app.timeline.decorate;

import android.view.View;

import com.jaltetra.videoedit.View.PreviewVideoLayout;

public class HidePreviewViewsTask implements Runnable {
    public final PreviewHideHandler handler;

    public HidePreviewViewsTask(PreviewHideHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ((View) handler.layout.mRootLayout.getParent()).setVisibility(View.GONE);
        handler.layout.videoSurface.setVisibility(View.GONE);
        handler.layout.videoPanel.setVisibility(View.GONE);
        handler.layout.pictureView.setVisibility(View.GONE);
    }
}
