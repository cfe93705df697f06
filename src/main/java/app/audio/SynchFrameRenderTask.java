/*
 * Runnable that carries a fixed snapshot of one frame's render state: the chunk, the first and
 * second chunks and the first surface index. When run, it passes these to the player render along
 * with the current synch index and the decoder's surface index. All fields are final and set in
 * the constructor; only synchIndex is read at run time.
 */
package app.audio;

import android.util.Log;

import app.export.DebugFlags;
import app.project.Chunk;

public class SynchFrameRenderTask implements Runnable {
    private static final String TAG_PLAYBACK = "AE_PLAYBACK";

    public final DecoderThread decoder;
    public final VideoPlayTrackManager trackManager;
    public final Chunk chunk;
    public final Chunk firstChunk;
    public final Chunk secondChunk;
    public final int firstSurface;
    /**
     * parallel and chunkIndex appear only in the verbose log line, not in the render call.
     */
    public final boolean parallel;
    public final int chunkIndex;

    public SynchFrameRenderTask(VideoPlayTrackManager trackManager, Chunk chunk, DecoderThread decoder, Chunk firstChunk, Chunk secondChunk, int firstSurface, int chunkIndex, boolean parallel) {
        this.trackManager = trackManager;
        this.chunk = chunk;
        this.decoder = decoder;
        this.firstChunk = firstChunk;
        this.secondChunk = secondChunk;
        this.firstSurface = firstSurface;
        this.chunkIndex = chunkIndex;
        this.parallel = parallel;
    }

    @Override
    public void run() {
            // Unlike ChunkRenderTask, this forwards a real second chunk and first surface index
            // instead of null and -1.
            VideoPlayTrackManager.getRenderEngine(trackManager).getPlayerRender().setFrameIndexInChannel(
                    trackManager.synchIndex,
                    chunk,
                    decoder.getSurfaceIndex(),
                    false,
                    firstChunk,
                    secondChunk,
                    firstSurface);
        if(DebugFlags.VERBOSE) Log.d(TAG_PLAYBACK,decoder.getName()+"_VideoPlayTrackManager_synchFramIndex_render_chunkIndex:" + chunkIndex +
                ", surface:" + decoder.getSurfaceIndex() + ", firstsurface:" + firstSurface + ", synchIndex:" + trackManager.synchIndex +
                ", firstChunk:" + (firstChunk != null ? firstChunk.getChunkIndex():null) + ", secondChunk:" + (secondChunk != null ? secondChunk.getChunkIndex():null) + ",paraller:" + parallel);
    }
}
