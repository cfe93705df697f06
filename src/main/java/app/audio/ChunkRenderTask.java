/*
 * Runnable that passes one chunk and the decoder's surface index to the player render.
 */
package app.audio;

import app.project.Chunk;

public class ChunkRenderTask  implements Runnable {

    public final VideoPlayTrackManager trackManager;
    public final Chunk chunk;
    public final DecoderThread decoder;

    public ChunkRenderTask(VideoPlayTrackManager trackManager, Chunk chunk, DecoderThread decoder) {
        this.trackManager = trackManager;
        this.chunk = chunk;
        this.decoder = decoder;
    }

    @Override
    public void run() {
        // synchIndex is read when the task runs, not when it is built, so the render gets the
        // index that is current at execution.
        VideoPlayTrackManager.getRenderEngine(trackManager).getPlayerRender().setFrameIndexInChannel(
                trackManager.synchIndex,
                chunk,
                decoder.getSurfaceIndex(),
                false,
                chunk,
                null, -1);
    }
}
