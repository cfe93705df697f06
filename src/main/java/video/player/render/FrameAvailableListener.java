/*
 * Asks the renderer's GL view to draw each time the SurfaceTexture receives a video frame. Because
 * the view renders only on request, this keeps playback drawing.
 */
package video.player.render;

import android.graphics.SurfaceTexture;

public class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

    public final VideoRenderer renderer;

    public FrameAvailableListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        VideoRenderer.getGlView(renderer).requestRender();
    }
}
