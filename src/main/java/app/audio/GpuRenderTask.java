/*
 * Runnable that passes the current synch index, the edit chunk and the decoder's surface index to
 * the player render.
 */
package app.audio;

import cn.jaltetra.ae.gpuimage.GPUPlayerRender;

public class GpuRenderTask implements Runnable{

    public final DecoderThread decoder;
    public final VideoPlayTrackManager trackManager;

    public GpuRenderTask(VideoPlayTrackManager trackManager, DecoderThread decoder) {
        this.trackManager = trackManager;
        this.decoder = decoder;
    }

    @Override
    public void run() {
        // Unlike ChunkRenderTask, this reads the chunk from editChunkOf at run time, passes it as
        // both chunk and first chunk, and passes true as the fourth argument.
        GPUPlayerRender renderEngine = VideoPlayTrackManager.getRenderEngine(trackManager).getPlayerRender();
            renderEngine.setFrameIndexInChannel(
                    trackManager.synchIndex,
                    VideoPlayTrackManager.editChunkOf(trackManager),
                    decoder.getSurfaceIndex(),
                    true,
                    VideoPlayTrackManager.editChunkOf(trackManager),
                    null, -1);
    }
}
