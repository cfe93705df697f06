/*
 * Runnable that startPlayback queues on the GL thread. It builds a LutFilter for the renderer's
 * filter name and places it between the output filter and the overlay filter. Any earlier LUT
 * filter is detached, released and dropped first, so a new load replaces the filter rather than
 * adding another.
 */
package video.player.render;

import app.filter.LutFilter;

public class InitFilterTask  implements Runnable {
    public final VideoRenderer renderer;

    public InitFilterTask(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        // The output filter is detached first, so it no longer targets the old filter while that
        // filter is being released.
        VideoRenderer.getOutputFilter(renderer).removeAllTargets();
        if (VideoRenderer.getFilterChain(renderer) != null) {
            VideoRenderer.getFilterChain(renderer).removeAllTargets();
            VideoRenderer.getFilterChain(renderer).release();
            VideoRenderer.getFilterChain(renderer).releaseFilter();
            VideoRenderer.setFilterChain(renderer, null);
        }
        VideoRenderer.setFilterChain(renderer, new LutFilter(VideoRenderer.getGlView(renderer).getContext(), VideoRenderer.getFilterName(renderer)));
        VideoRenderer.getFilterChain(renderer).init();

        VideoRenderer.getOutputFilter(renderer).addTarget(VideoRenderer.getFilterChain(renderer));
        VideoRenderer.getFilterChain(renderer).addTarget(VideoRenderer.getOverlayFilter(renderer));
    }
}
