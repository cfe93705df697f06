/*
 * Runnable that VideoRenderer.releaseAsync queues on the GL view's thread. It clears the shared
 * framebuffer cache and releases the renderer's input filter. Only after both steps does it tell
 * the optional callback.
 */
package video.player.render;

import gpu.framebuffer.FramebufferCache;

public class DestroyTask implements Runnable {
    public final VideoRenderer renderer;
    public final VideoRenderer.ReleaseCallback releaseCallback;

    public DestroyTask(VideoRenderer renderer, VideoRenderer.ReleaseCallback callback) {
        this.renderer = renderer;
        this.releaseCallback = callback;
    }

    @Override
    public void run() {
        FramebufferCache.getInstance().clearAll();
        VideoRenderer.getInputFilter(renderer).release();

        if (releaseCallback != null) {
            releaseCallback.onRelease();
        }
    }
}
