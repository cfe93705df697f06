/*
 * Drives a video export by running up to two decoder threads over the project's video chunks and
 * handing their decoded frames, paired when needed, to the export renderer. export() builds the
 * renderer, the encoder track and the GL export render, then starts the main decoder on the first
 * chunk. Each decoder thread then calls back onFrameDecoded for frames and onChunkDecoded for
 * chunk ends. onFrameDecoded makes the two threads meet on syncLock through the shared synchIndex,
 * pendingFrame and waitingForSync fields, and afterwards startFreeDecoder hands the next chunk to
 * whichever decoder slot is null or stopped; stopExport tears the pieces down.
 */
package app.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.export.DebugFlags;
import app.export.EffectListener.ExportCallback;
import app.export.EffectListener.ExportListener;
import app.encode.EncoderCapabilities;
import app.export.gl.ExportRender;
import app.export.gl.RenderManager;
import app.project.Chunk;
import app.project.FrameInfo;
import app.project.Project;
import app.project.RenderFrameInfo;

import cn.jaltetra.ae.exceptions.EffectRuntimeException;

import java.util.ArrayList;

public class VideoExportTrackManager implements ExportCallback {

    /**
     * Set by export() and cleared by stopExport, onExportFinished and onExportFailed; while it is
     * true a second export() call throws.
     */
    public boolean running = false;

    /**
     * Decoder slots; either may be null before start or after stopExport, and a null or stopped
     * slot counts as free for the next chunk.
     */
    public VideoExportDecoderThread mainDecoder;
    public VideoExportDecoderThread maskDecoder;

    public Context context;
    public RenderManager renderer;
    public ExportRender encoder;
    public ExportEncoder exportTrack;

    public ExportListener listener;

    /**
     * Highest frame index seen by onFrameDecoded; reset at each export and only read in log output
     * here.
     */
    public long maxFrameIndex = 0;

    /**
     * Frame index last claimed by a decoder inside syncLock, starting at -1; onChunkDecoded also
     * advances it by one per finished chunk. A decoder reaching an index equal to it knows the
     * other decoder is already waiting there.
     */
    public int synchIndex = -1;

    public int sleepTime = 20;

    /**
     * Guards synchIndex, pendingFrame and waitingForSync while the two decoder threads meet in
     * onFrameDecoded.
     */
    public Object syncLock = new Object();
    public int frameRate = 25;
    /**
     * Largest render pts seen so far, in the units of renderPts; onChunkDecoded offsets tail
     * frames from it.
     */
    public int basePts = 0;

    /**
     * True while a decoder is parked in syncLock.wait; the partner clears it through
     * submitSyncFrame, which is how the waiter tells a wake-up from a timeout.
     */
    public boolean waitingForSync = false;

    public Project project;
    public Bitmap mainBitmap;
    public Bitmap maskBitmap;
    /**
     * Frame left by the decoder that reached a synced index first, to be paired by the second one.
     */
    public RenderFrameInfo pendingFrame;

    public VideoExportTrackManager(Context context, ExportListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onExportStarted() {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "VideoExportTrackManager_onExportStarted");
        }
        listener.onExportStart();
    }

    /**
     * Forwards the tail end-of-stream flag to the export render; needs export() to have created
     * the encoder and stopExport not to have cleared it.
     */
    public void setTailerEosFlag(boolean tailerEos) {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "VideoExportTrackManager_setTailerEosFlag_tailerEos:" + ":" + tailerEos);
        }

        encoder.onVideoEos(tailerEos);
    }

    /**
     * Set-up order matters: the encoder track exists before initExport, the GL side is awaited
     * before any decoder draws onto the renderer's surfaces, and the first decoder starts before
     * the stored bitmaps go to the image filter.
     */
    public void export(Project project, String destFile,
                       int width, int height, int encodingFrameRate, int bitRate) {
        if (running) {
            throw new EffectRuntimeException("export already runing.use stop to stop and do again");
        }
        // The value kept here is later passed into ExportEncoder as its sleep time.
        this.sleepTime = new EncoderCapabilities().selectBitrateForWidth(width, height, encodingFrameRate);

        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "VideoExportTrackManager_export:(" + width + "," + height + "), "
                    + encodingFrameRate + "f/s, " + bitRate + "b/s, , sleepTime:" + sleepTime + destFile + ", project:" + project);
        }
        running = true;
        this.project = project;
        maxFrameIndex = 0;
        frameRate = encodingFrameRate;
        renderer = new RenderManager(width, height, context, project.getVideoChannel());
        exportTrack = new ExportEncoder(width, height, bitRate, encodingFrameRate, project, destFile, this, sleepTime);
        encoder = renderer.initExport(3,exportTrack);
        encoder.setProject(project);
        // Blocks until the GL side exists, since the decoders render onto surfaces it owns.
        encoder.awaitGlCreated();
        startDecodeProject();
        // Bitmaps set before export() are applied here; the setters apply any set later directly.
        renderer.getImageFilter().setCoverBitmap(mainBitmap);
        renderer.getImageFilter().setLogoBitmap(maskBitmap);
    }

    public final void releaseDecoder(VideoExportDecoderThread decoderThread) {
        if (decoderThread != null) {
            decoderThread.release();
        }
    }

    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public void onExportFinished(String filePath, boolean successed) {
        // Clearing running lets export() be called again.
        running = false;
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "VideoExportTrackManager_onExportFinished." +
                    "file:" + filePath + "successed:" + successed);
        }
        listener.onExportFinished(filePath, successed);
    }

    public ExportEncoder getExportTrack() {
        return exportTrack;
    }

    public final void startDecodeProject() {
        if (DebugFlags.logFrameInfo) {
            project.getVideoChannel().printInfo();
        }
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "VideoExportTrackManager_startDecodeProject");
        }
        // Only the main decoder starts here, on the channel's first chunk; an empty chunk list
        // makes get(0) throw IndexOutOfBoundsException. Later chunks are started from
        // startFreeDecoder as frames arrive.
        maxFrameIndex = 0;
        startMainDecoder(project.getVideoChannel().getChunks().get(0));
    }


    @Override
    public void onExportFailed(Exception e) {
        running = false;
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "VideoExportTrackManager_onExportFailed. error:"
                    + e.getMessage());
        }
        listener.onExportFailed(e);
    }

    /**
     * Each part is stopped in its own try block so a failure in one still lets the others stop;
     * slots are nulled so isThreadFree then treats them as free.
     */
    public void stopExport() {

        Log.i("AE_COMMON", "VideoExportTrackManager_stopExport");

        try {
            if (mainDecoder != null) {
                mainDecoder.stopThread();
                mainDecoder = null;
            }
        } catch (Exception e) {
            Log.w("AE_COMMON", "VideoExportTrackManager_stopExport_mainVideoDecoderThread", e);
        }

        try {
            if (maskDecoder != null) {
                maskDecoder.stopThread();
                maskDecoder = null;
            }
        } catch (Exception e) {
            Log.w("AE_COMMON", "VideoExportTrackManager_stopExport_maskVideoDecoderThread", e);
        }

        try {
            if (encoder != null) {
                encoder.requestStop();
                encoder = null;
            }
        } catch (Exception e) {
            Log.w("AE_COMMON", "VideoExportTrackManager_stopExport_exportGlRenderd", e);
        }
        running = false;
    }

    public final boolean startMainDecoder(Chunk chunk) {

        // Releases the previous thread in this slot before replacing it; the main decoder is built
        // with the value 1 and the main surface, the mask decoder with 2 and the mask surface.
        releaseDecoder(mainDecoder);
        mainDecoder = new VideoExportDecoderThread("MainDecoder", this,
                renderer.getMainSurface(), project, chunk, 1);
        mainDecoder.start();
        // Returns whatever waitForStart reports once the thread has been started.
        return mainDecoder.waitForStart();
    }

    public final boolean startMaskDecoder(Chunk chunk) {

        releaseDecoder(maskDecoder);
        maskDecoder = new VideoExportDecoderThread("MaskDecoder", this,
                renderer.getMaskSurface(), project, chunk, 2);
        maskDecoder.start();
        return maskDecoder.waitForStart();
    }

    @Override
    public void onExporting(float progress) {
        if (DebugFlags.VERBOSE) {
            Log.i("AE_EXPORT_MANAGER", "VideoExportTrackManager_onExporting.rate:" + progress);
        }
        listener.onPositionChanged(progress);
    }

    public void release() {
        stopExport();
        Log.i("AE_COMMON", "VideoExportTrackManager_released");
    }

    /**
     * Stored so export() can apply it later, and applied now too when a renderer with an image
     * filter already exists.
     */
    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
        if (renderer != null && renderer.getImageFilter() != null) {
            renderer.getImageFilter().setLogoBitmap(maskBitmap);
        }
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
        if (renderer != null && renderer.getImageFilter() != null) {
            renderer.getImageFilter().setCoverBitmap(mainBitmap);
        }
    }

    // Pairs the current frame with the pending frame of the other track and hands both to the renderer.
    public final void submitSyncFrame(RenderFrameInfo currentFrame, boolean isMain) {
        // If isMain, the current frame is the main one and pendingFrame fills the mask side only
        // if it came from the mask track; otherwise the roles swap. A waiter that timed out passes
        // its own frame, which is also pendingFrame, so the other side stays null.
        RenderFrameInfo mainFrame = null;
        if (isMain) mainFrame = currentFrame;
        else mainFrame = pendingFrame != null && pendingFrame.isMainTrack() ? pendingFrame : null;
        RenderFrameInfo maskFrame = null;
        if (isMain) {
            maskFrame = pendingFrame != null && !pendingFrame.isMainTrack() ? pendingFrame : null;
        } else {
            maskFrame = currentFrame;
        }
        // Clearing these tells a decoder waiting in onFrameDecoded that its frame has been
        // submitted.
        pendingFrame = null;
        waitingForSync = false;
        encoder.frameArrived(mainFrame, maskFrame);
    }

    public void onChunkDecoded(VideoExportDecoderThread decoderThread, Chunk chunk, int
            chunkInCouldIndex) {
        // Each finished chunk claims one more sync index for its tail frame.
        synchIndex++;
        // The pts lies one frame past the chunk's position, in microseconds: with
        // chunkInCouldIndex 2 and frameRate 25, (2 + 1) * 1000000 / 25 = 120000, added to basePts.
        // A frameRate of 0 throws ArithmeticException in this long division.
        float framePtsinQueue = (chunkInCouldIndex + 1) * 1000000L / frameRate;
        int pts = basePts + Math.round(framePtsinQueue);
        // Identity against the main slot decides the track; any other thread counts as mask.
        boolean isMainTrack = decoderThread == mainDecoder;

        // Both surface indices and both chunks are this decoder's own, and the final true marks a
        // tail frame.
        RenderFrameInfo renderFrame = new RenderFrameInfo(
                isMainTrack, synchIndex, pts,
                decoderThread.getSurfaceIndex(), decoderThread.getSurfaceIndex(),
                chunk, chunk, null,
                true);
        encoder.onTailerArrived(renderFrame);
    }

    public void onFrameDecoded(VideoExportDecoderThread decoderThread, FrameInfo frameInfo, long
            renderPts, int chunkInCouldIndex, float currentChunkSec) {

        int currentFrameIndex = frameInfo.getIndex();
        // Keeps the highest pts so far, narrowed to int, for onChunkDecoded.
        basePts = (int) Math.max(basePts, renderPts);
        maxFrameIndex = Math.max(currentFrameIndex, maxFrameIndex);

        if (DebugFlags.logSyncIndex) {
            Log.d("AE_EXPORT_MANAGER", decoderThread.getName() + "_VideoExportTrackManager_synchFramIndex_"
                    + "in duration:" + project.getVideoChannel().getChunksDuration()
                    + ",chunkIndex:" + chunkInCouldIndex
                    + ", index(thread/synch):" + currentFrameIndex + "/" + maxFrameIndex + ", pts:"
                    + renderPts + ",currentChunkSec:" + currentChunkSec
            );
        }
        int pts = basePts;
        // Only the first two entries are used, as the current and the next parallel chunk; any
        // further entries are ignored.
        ArrayList<Chunk> parellChunks = project.getVideoChannel().getChunksByIndex(currentFrameIndex);
        Chunk currentChunk = project.getVideoChannel().getChunks()
                .get(chunkInCouldIndex);

        Chunk currentParellChunk = parellChunks.size() > 0 ? parellChunks.get(0) : null;
        Chunk nextParellChunk = parellChunks.size() > 1 ? parellChunks.get(1) : null;

        // A single chunk covers this index but it is not the chunk this decoder is on, so the
        // frame is dropped and startFreeDecoder is not reached for it.
        if (currentParellChunk != null //是窜行,
                && nextParellChunk == null // 没有下一个节目,
                && currentChunk.getChunkIndex() != currentParellChunk.getChunkIndex() //非当前chunk
        ) {
            if (DebugFlags.VERBOSE) {
                Log.w("AE_PLAYBACK", decoderThread.getName() +
                        "_VideoExportTrackManager_synchFramIndex_skip_render");
            }
            return;
        }
        VideoExportDecoderThread secondThread = null;
        // With two chunks at this index, the second surface belongs to whichever decoder holds the
        // first parallel chunk, else the mask decoder; it stays -1 unless both slots are set.
        if (currentParellChunk != null && nextParellChunk != null) {
            if (mainDecoder != null && maskDecoder != null) {
                secondThread = mainDecoder.getChunk() == currentParellChunk ? mainDecoder : maskDecoder;
            }

        }
        int secondSurfaceIndex = secondThread != null ? secondThread.getSurfaceIndex() : -1;

        boolean isMainTrack = decoderThread == mainDecoder;
        RenderFrameInfo renderFrame = new RenderFrameInfo(
                isMainTrack, currentFrameIndex, renderPts,
                decoderThread.getSurfaceIndex(), secondSurfaceIndex,
                currentChunk, currentParellChunk, nextParellChunk,
                false);
        // Where two chunks overlap, the first decoder to reach an index waits (up to 3 s) for the other one.
        synchronized (syncLock) {
            if (project.hasVideoChunk(currentFrameIndex)) {
                // The other decoder already claimed this index and is waiting, so this frame
                // completes the pair and wakes it.
                if (synchIndex == currentFrameIndex) {
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_COMMON", decoderThread.getName() + "_VideoExportTrackManager_synchFramIndex_S_ok_AFTER_notify " +
                                "all_currentIndex:"
                                + currentFrameIndex + ",maxIndex:" + maxFrameIndex + ","
                                + "synchIndex:" + synchIndex);
                    }
                    submitSyncFrame(renderFrame, isMainTrack);
                    syncLock.notifyAll();
                    waitingForSync = false;
                } else {
                    // First to arrive: claim the index, park the frame and wait; wait releases
                    // syncLock so the partner can enter.
                    synchIndex = currentFrameIndex;
                    pendingFrame = renderFrame;
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_COMMON", decoderThread.getName() + "_VideoExportTrackManager_synchFramIndex_S_WAITE_FIRST_COME_" +
                                "_currentIndex:"
                                + currentFrameIndex + ",maxIndex:" + maxFrameIndex + ","
                                + "synchIndex:" + synchIndex);
                    }
                    try {
                        waitingForSync = true;
                        // Returns after notifyAll, after 3000 ms, or spuriously; waitingForSync
                        // tells which.
                        syncLock.wait(3000);
                    } catch (InterruptedException e) {
                        Log.w("AE_COMMON", decoderThread.getName() + "_VideoExportTrackManager_synchFramIndex_S_waite_timeout");
                    }
                    // Still set means nobody paired the frame, so it is submitted alone rather
                    // than dropped; an interrupt also lands here.
                    if (waitingForSync) {
                        if (DebugFlags.VERBOSE) {
                            Log.w("AE_COMMON", decoderThread.getName() + "_VideoExportTrackManager_synchFramIndex_S_ok_waite_timeout:" + currentFrameIndex +
                                    ",maxIndex:" + maxFrameIndex + "," +
                                    "synchIndex:" + synchIndex);
                        }
                        submitSyncFrame(renderFrame, isMainTrack);
                    } else {
                        // The partner already submitted both frames, so nothing is left to send.
                        if (DebugFlags.VERBOSE) {
                            Log.d("AE_COMMON", decoderThread.getName()
                                    + "_VideoExportTrackManager_synchFramIndex_S_WAKE_UP_currentIndex:"
                                    + currentFrameIndex + ",maxIndex:" + maxFrameIndex + "," +
                                    "synchIndex:" + synchIndex);
                        }
                    }
                }
            } else {
                // No waiting at this index: claim it and submit the frame alone.
                synchIndex = currentFrameIndex;
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_COMMON", decoderThread.getName() + "_VideoExportTrackManager_synchFramIndex_S_ok" +
                            "_S not paraller:" + currentFrameIndex + ",maxIndex:" + maxFrameIndex + "," +
                            "synchIndex:" + synchIndex);
                }
                submitSyncFrame(renderFrame, isMainTrack);
            }
        }
        // Runs outside syncLock, so a join inside it cannot keep the other decoder out of the sync
        // block.
        startFreeDecoder(currentChunk, currentFrameIndex, renderPts);
    }

    public final boolean startFreeDecoder(Chunk currentChunk, int decodeFrameIndexInChannel, long
            ptsInChannel) {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "VideoExportTrackManager_startOtherDecodeThreadifNeeed_decodeFrameIndexInChannel:"
                    + decodeFrameIndexInChannel + ".ptsInChannel:" + ptsInChannel +
                    ",playingChunk:" + currentChunk
            );
        }
        // The decoder of the chunk before this one ends (and releases its codec) while this one
        // decodes. If it has not ended when this chunk's last frames come, no decoder is free and
        // nothing else starts the next chunk, so the export never ends: the next chunk waits for it.
        Chunk dueChunk = project.getVideoChannel().findChunkAfter(decodeFrameIndexInChannel + 5, currentChunk);
        // Compares the calling thread with the main slot, so this expects to run on a decoder
        // thread; from any other thread, other is the main decoder.
        VideoExportDecoderThread other = Thread.currentThread() == mainDecoder ? maskDecoder : mainDecoder;
        // Looks five frames ahead: at frame 95 the chunk due after index 100 is checked. The join
        // is skipped when there is no upcoming chunk or the other decoder is already on it.
        if (dueChunk != null && other != null && other.getChunk() != dueChunk) {
            try {
                other.join();
            } catch (InterruptedException e) {
                Log.w("AE_COMMON", "VideoExportTrackManager_startFreeDecoder_join", e);
            }
        }
        // The main slot is preferred when both are free; the lookup repeats the one made for
        // dueChunk.
        if (isThreadFree(mainDecoder) || isThreadFree(maskDecoder)) {
            Chunk nextDecodingVideoChunk = project.getVideoChannel().findChunkAfter(
                    decodeFrameIndexInChannel + 5, currentChunk
            );
            if (nextDecodingVideoChunk != null) {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_COMMON", "VideoExportTrackManager_startOtherDecodeThreadifNeeed_Will" +
                            " start new Decode thread" +
                            " . decodeFrameIndexInChannel:"
                            + decodeFrameIndexInChannel + ".ptsInChannel:" + ptsInChannel +
                            ",nextChunk:" + nextDecodingVideoChunk
                    );
                }
                if (isThreadFree(mainDecoder)) {
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_COMMON", "VideoExportTrackManager_startOtherDecodeThreadifNeeed_Will START Main Video DecoderThread....");
                    }
                    startMainDecoder(nextDecodingVideoChunk);
                    return true;
                } else if (isThreadFree(maskDecoder)) {
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_COMMON", "VideoExportTrackManager_startOtherDecodeThreadifNeeed_Will START mask Video DecoderThread....");
                    }
                    startMaskDecoder(nextDecodingVideoChunk);
                    return true;
                } else {
                    String msg = "VideoExportTrackManager_startOtherDecodeThreadifNeeed_Will_NO" +
                            " avaliable decode thread for chunk. " +
                            "decodeFrameIndexInChannel:"
                            + decodeFrameIndexInChannel + ", ptsInChannel:" + ptsInChannel +
                            ", playingChunk:" + currentChunk + ", next Decoding chunk:" +
                            nextDecodingVideoChunk;
                    Log.w("AE_COMMON", "VideoExportTrackManager_startOtherDecodeThreadifNeeed" +
                            "_Will_error.Illegal state:" + msg);
                }
            }
        } else {
            if (DebugFlags.VERBOSE) {
                Log.d("AE_COMMON", "VideoExportTrackManager_startOtherDecodeThreadifNeeed_no free thread ");
            }
        }
        // False when nothing was started: no free slot, or no chunk due after five frames ahead.
        return false;
    }

    /**
     * A slot is free when empty or when its thread reports stopped.
     */
    public final boolean isThreadFree(VideoExportDecoderThread thread) {
        return thread == null || thread.isStopped();
    }
}
