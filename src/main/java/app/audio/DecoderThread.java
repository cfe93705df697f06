/*
 * Decodes one chunk of the project's video channel onto a Surface on its own thread, pacing each
 * frame against the wall clock. run calls preLoop to start the MediaCodec and wake threads blocked
 * in waitSelfStarted. It then runs loop, which alternates extractAndQueueFrame (extractor to
 * decoder input) with dequeueAndRender (decoder output to surface and trackManager). Finally
 * postLoop releases everything and wakes threads in stopAndWait. Other threads steer it through
 * pausePlay, resumePlay and stopAndWait, which share the paused and stoping flags with the loop
 * through pauseLock and startLock.
 */
package app.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.export.DebugFlags;
import app.project.Chunk;
import app.project.ExtractResult2;
import app.project.FrameInfo;
import app.project.Project;
import app.project.VideoChannel;

import cn.jaltetra.ae.exceptions.EffectException;
import cn.jaltetra.ae.exceptions.EffectRuntimeException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

import java.nio.ByteBuffer;

import static app.export.DebugFlags.VERBOSE;

public class DecoderThread extends Thread{
    private static final String TAG_VIDEO = "AE_VIDEO";
    private static final String TAG_EXPORT_MANAGER = "AE_EXPORT_MANAGER";
    private static final String TAG_COMMON = "AE_COMMON";
    private static final String TAG_LIFECYCLE = "AE_LIFECYCLE";
    private static final String TAG_PLAYBACK = "AE_PLAYBACK";

    public VideoPlayTrackManager trackManager;
    public Project project;
    public VideoChannel channel;
    public Surface surface;
    public Chunk chunk;
    public VideoChunkExtractor extractor = null;
    public MediaCodec videoCodec; //视频解码
    /**
     * Chunk pts of the last sample queued to the decoder. It is reused as the timestamp of the
     * empty buffer queued when a sample has no matching chunk frame.
     */
    public long extractPtsInChunk=0;
    /**
     * Pts in microseconds of the last decoded frame, or -1 before the first one. resetStartTime
     * offsets the clock by it only when it is above 0.
     */
    public long decodePts = -1;
    public int decodeFrameIndex=0;
    /**
     * Set by stopAndWait and checked at the top of every loop iteration and inside waitIfPaused.
     */
    public boolean stoping = false;

    /**
     * Written under pauseLock but read without it in pausePlay and waitIfPaused; the loop thread
     * blocks on pauseLock while this is true.
     */
    public boolean paused = false;
    public Object pauseLock = new Object();
    public boolean extractEos = false;
    public boolean outputEos = false;
    /**
     * Filled by init and indexed directly by the index that dequeueInputBuffer returns.
     */
    public ByteBuffer[] inputBuffers = null;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    /**
     * Wall-clock millisecond treated as pts zero. A frame is rendered once now minus playStartTime
     * exceeds its pts in milliseconds.
     */
    public long playStartTime = 0;
    /**
     * Set once the decoder output reports end of stream; from then on loop only runs the
     * end-of-chunk handling.
     */
    public boolean eos = false;
    public int tailerFrames=0;
    /**
     * Notified twice: when preLoop finishes init and when postLoop finishes teardown.
     * waitSelfStarted and stopAndWait each wait on it for at most 1500 ms.
     */
    public final Object startLock = new Object();
    public boolean selfStarted = false;
    public boolean stoped = false;
    /**
     * True at creation and after resumePlay, so the next decoded frame rebases playStartTime and
     * the time spent paused is not counted.
     */
    public boolean resetStartTime = true;
    /**
     * Consumed once by resetStartTime and then set to -1, so later rebases use only decodePts.
     */
    public long beginPts;
    public float presentationTimeDiffSec = -1; // 转场之后往前播放时，对应的时间差
    public int surfaceIndex; // doubleSurface索引

    public DecoderThread(String name, VideoPlayTrackManager trackManager, Surface surface, Project project, Chunk chunk,
                         long beginPts, float presentionTimeDiffSec, int surfaceIndex, long createTime) {
        super(name);
        this.trackManager = trackManager;
        this.project = project;
        this.channel = project.getVideoChannel();
        this.surface=surface;
        this.chunk=chunk;
        this.beginPts = beginPts;
        // The extractor starts at the frame this lookup returns for beginPts. beginPts itself is
        // kept so that resetStartTime can shift the clock by it.
        FrameInfo fs = chunk.findClosestKeyFrameInFile(beginPts);
        this.extractor=new VideoChunkExtractor(chunk,fs);
        stoped = false;

        presentationTimeDiffSec = presentionTimeDiffSec;
        this.surfaceIndex = surfaceIndex;
        // Construction time; resetStartTime subtracts the time elapsed since then from the
        // transition offset.
        startTimestamp =  System.currentTimeMillis();
        this.createTime = createTime;
        if(VERBOSE){
            Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_new_instance" + " chunkIndex"+chunk.getChunkIndex() +",beginPtsInChannel:" + beginPts +",presentionTimeDiffSec:" + presentionTimeDiffSec + ",createTime:" + createTime);
        }
    }

    public Chunk getChunk(){
        return chunk;
    }

    /**
     * Takes one output buffer from the decoder and renders it to the surface when it holds a frame.
     * @return  1: a frame was rendered;
     *          -1: the decoder output reached end of stream;
     *          0: nothing was rendered.
     */
    public final int dequeueAndRender() {
        // The timeout is in microseconds, so this waits up to 10 ms for output.
        int decoderOutputBufferIndex = videoCodec.dequeueOutputBuffer(bufferInfo, 10000);

        // No output yet; returning 0 lets loop go back to feeding input.
        if (decoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (DebugFlags.TRACE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender no video decoder output buffer");
            return 0;
        } else if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            if (DebugFlags.TRACE) {
                Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender video decoder: output buffers changed");
                inputBuffers = videoCodec.getInputBuffers();
            }
        } else if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (DebugFlags.TRACE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender decoder: output format changed: "
                    + videoCodec.getOutputFormat());
        } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            if (DebugFlags.TRACE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender video decoder: codec config buffer");
            videoCodec.releaseOutputBuffer(decoderOutputBufferIndex, false);
        } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            if(VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender video decoder: BUFFER_FLAG_END_OF_STREAM EOS. size:"
                    + bufferInfo.size);
            outputEos = true;
            return -1;
        } else if (bufferInfo.size <= 0) {
            if(VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender  video decoder: EOS. size:"
                    + bufferInfo.size);
            outputEos = true;
            return -1;
        } else {
            // has get a frame
            resetStartTime();
            decodePts = bufferInfo.presentationTimeUs;
            // Works because extractAndQueueFrame queued each sample with its chunk pts, so output
            // timestamps are chunk pts. For example, pts 2,500,000 µs with getPtsBegin 2.0 gives
            // currentSec 0.5.
            FrameInfo frameInfoInChunk = chunk.getFrameInfoByPts(decodePts);
            decodeFrameIndex = frameInfoInChunk.getIndex();
            float currentSec = frameInfoInChunk.getPts()/1000000f-chunk.getPtsBegin();

            if(DebugFlags.TRACE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender_decoder get new Frame." +
                    "chunkIndex:" + chunk.getChunkIndex() + ", index:" + decodeFrameIndex + ",pts:" + decodePts +",flag:"
                    + bufferInfo.flags + ". frameInfoInChunk:" + frameInfoInChunk);
            long timeDiff = System.currentTimeMillis() - playStartTime;
            // wait until the frame's presentation time is reached
            while((decodePts/1000) >= timeDiff){
                if(DebugFlags.TRACE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender_render_sleep chunkIndex:" + chunk.getChunkIndex() +
                        ", pts=" + decodePts +", timeDiff:" + timeDiff);

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }

                timeDiff = System.currentTimeMillis() - playStartTime;
            }

            if(DebugFlags.TRACE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_dequeueAndRender_render_"
                    + "chunkIndex:" + chunk.getChunkIndex() +
                    ",pts=" + decodePts +", timeDiff:" + timeDiff);
            // trackManager is told about the frame before the buffer is released to the surface.
            trackManager.synchFrameIndex(this, frameInfoInChunk,
                    decodePts, chunk.getChunkIndex(),
                    currentSec);

            // render=true sends the buffer to the Surface passed to configure in init.
            videoCodec.releaseOutputBuffer(decoderOutputBufferIndex, true);

                return 1;

        }
        return 0;
    }

    public int extractResult = 0;
    public int inputBufferIndex = -1;
    public boolean initOk = false;
    public Long startTimestamp = 0l;
    public long createTime;
    /**
     * Feeds one sample of the chunk into the decoder's input buffer.
     * @return  1: a sample was queued;
     *          0: no input buffer was available, or no frame of the chunk matched the sample;
     *          -1: the extractor reached end of stream and an end-of-stream buffer was queued.
     */
    public final int extractAndQueueFrame() {
        // Local result; loop stores the return value in the field of the same name.
        int extractResult = 0;
        boolean hasNext = extractor.hasNext();
        if(DebugFlags.TRACE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_extratorAndInqueueFrame hasNext:" + hasNext + ",extractptsInChunk:" + extractPtsInChunk);

        inputBufferIndex = videoCodec.dequeueInputBuffer(10000);
        // No input buffer is free, so no sample is read and nothing is lost; the next call
        // retries.
        if (inputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            if(DebugFlags.TRACE) Log.d(TAG_EXPORT_MANAGER,getName()+"_VideoPlayDecoderThread_extratorAndInqueueFrame" + "no video decoder input buffer skip");
        } else {
            // End of input is signalled by an empty buffer with the end-of-stream flag. That flag
            // later makes dequeueAndRender return -1.
            if(!hasNext){
                extractEos = true;
                extractResult = -1;
                if(VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_extratorAndInqueueFrame"  + " hasNext==false Extrator saw EOS");
                videoCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                ExtractResult2 extractResult2 = extractor.readSample(inputBuffer, 0);

                if(DebugFlags.DEBUG) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_extratorAndInqueueFrame. extractResult" + extractResult2);
                // A null or empty read is treated as end of input in the same way.
                if (extractResult2 == null || extractResult2.getSize() <= 0) {
                    extractEos = true;
                    extractResult = -1;
                    if(VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread Extrator extractResult==null || extractResult.getSize() <= 0)"  + " saw EOS");
                    videoCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                        FrameInfo frameInfoInChunk = null;
                        // The sample's file pts is mapped to a file frame, then through the file
                        // index to a chunk frame. The chunk frame's pts becomes the buffer
                        // timestamp.
                        FrameInfo frameInfoInFile = extractResult2.getChunk().getVideoFile().getFrameInfoByPts(extractResult2.getPtsInFile());
                        if(frameInfoInFile != null)
                            frameInfoInChunk = extractResult2.getChunk().getChunkFrameByFileIndex(frameInfoInFile.getIndex());

                        if(frameInfoInChunk == null){
                            Log.w(TAG_COMMON,getName()+"_VideoPlayDecoderThread_extratorAndInqueueFrame_frameInfoInChunkByPts:" + null
                                    + "ptsInfile:" + extractResult2.getPtsInFile() + "frameInfoInFile" + frameInfoInFile);
                            // The dequeued input buffer is handed back empty on this path, and 0
                            // is returned so the loop keeps extracting.
                            videoCodec.queueInputBuffer(inputBufferIndex, 0, 0, extractPtsInChunk, 0);
                            return extractResult;
                        }
                        // Updated only when a chunk frame was found.
                        extractPtsInChunk = frameInfoInChunk.getPts();
                        videoCodec.queueInputBuffer(inputBufferIndex, 0, extractResult2.getSize(),
                                extractPtsInChunk, extractResult2.getFlag());
                        if (DebugFlags.DEBUG) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_queueInputBuffer_decoder queueInputBuffer. indexinChannel:" +
                                frameInfoInChunk.getIndex() + ", pts:" + extractPtsInChunk + ", size:" + extractResult2.getSize() +
                                ", flag:" + extractResult2.getFlag());
                        extractResult = 1;
                }
            }
        }

        return extractResult;
    }

    /**
     * Only raises the flag; the decoding thread blocks in waitIfPaused at the start of its next
     * iteration.
     */
    public void pausePlay() {
        if(!paused) {
            synchronized (pauseLock) {
                paused = true;
            }
        } // else 已经在pause
        else {
            if(VERBOSE) Log.i(TAG_LIFECYCLE,getName()+"_VideoPlayDecoderThread.onPlayPaused pausing == true");
        }
    }

    /**
     * Runs from run's finally block, whether loop returned or threw. stoped is set only after
     * release, and the notify wakes stopAndWait and waitSelfStarted.
     */
    public final void postLoop() {
        if(VERBOSE) Log.i(TAG_VIDEO,getName()+"_VideoPlayDecoderThread.postLoop");
        release();
        project = null;
        channel = null;
        chunk = null;

        stoped = true;

        synchronized (startLock) {
            startLock.notifyAll();
        }
    }

    /**
     * If init throws, selfStarted stays false and the exception reaches run. postLoop's notify
     * then wakes waitSelfStarted, which returns false.
     */
    public final void preLoop() throws Exception{
        try {
            initOk = false;
            init();
            initOk = true;

            synchronized (startLock) {
                selfStarted = true;
                startLock.notifyAll();
                Log.d("AE_VIDEO","selfStartedLock notifyAll");
            }

            if(VERBOSE) Log.d(TAG_LIFECYCLE,getName()+"_VideoPlayDecoderThread_preLoop() -> this.trackManager.getTrackListener().onPlayStart()");
            trackManager.onPlayStart();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * For example, with now = 10000 ms, no frame decoded yet and beginPts 3,000,000 µs,
     * playStartTime is 7000, so a frame at 3000 ms is due at once. With presentationTimeDiffSec
     * 0.5 and 200 ms spent since construction, 300 is added, so the frame waits another 300 ms.
     */
    public final void resetStartTime(){
        if(!resetStartTime)
            return;

        resetStartTime = false;
        playStartTime = System.currentTimeMillis();
        // After a resume this aligns the clock with the last decoded frame, so playback continues
        // from it without a jump.
        if(decodePts > 0)
            playStartTime -= Math.round(decodePts/1000);
        if(beginPts > 0) {
            playStartTime -= Math.round(beginPts / 1000);
            beginPts = -1;
        }

        if(presentationTimeDiffSec > 0){
            long decoderInitElapsed = System.currentTimeMillis() - startTimestamp;
            if(VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_resetStartTimeInNeed_presentionTimeDiffSec:" + presentationTimeDiffSec +
                    ", decoderInitElapsed:" + decoderInitElapsed + ", chunkIndex:" + chunk.getChunkIndex());

            playStartTime += Math.round(presentationTimeDiffSec * 1000 - decoderInitElapsed);
            presentationTimeDiffSec = 0;
        }
    }

    /**
     * Wakes the thread blocked in waitIfPaused and sets the flag that rebases the clock on the
     * next frame. The return value is always false.
     */
    public boolean resumePlay(){
        synchronized(pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
        trackManager.setPreviewFlag(false);

        resetStartTime = true;
        return false;
    }

    /**
     * The notify on pauseLock breaks a paused loop out of waitIfPaused so it can see stoping. The
     * caller then waits up to 1500 ms for postLoop to signal startLock.
     */
    public void stopAndWait(){
            stoping = true;
            synchronized (pauseLock) {
                pauseLock.notifyAll();
            }

            if (!stoped) {
                synchronized (startLock) {
                    try {
                        startLock.wait(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        if(VERBOSE) Log.i(TAG_VIDEO,getName()+"_VideoPlayDecoderThread.stoped");
    }

    public final boolean isStopping() {
                return this.stoping;
        }

    public int getSurfaceIndex() {
        return surfaceIndex;
    }

    public boolean isStopped(){
        return stoped;
    }

    /**
     * Returns initOk, which is true only if init completed. The wait ends on preLoop's notify, on
     * postLoop's notify after a failure, or after 1500 ms.
     */
    public boolean waitSelfStarted(){
        synchronized (startLock){
            if(!selfStarted){
                try {
                    if(VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_selfStartedLock wait");
                    startLock.wait(1500);
                    if(VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_selfStartedLock resume");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return  initOk;
    }

    /**
     * Returns true when the thread was stopped while paused, so loop can return. notifyPaused is
     * skipped if a stop is already under way.
     */
    public final boolean waitIfPaused() throws InterruptedException {
        if(paused) {
            synchronized (pauseLock) {
                if(!stoping && !stoped) {
                    if(VERBOSE) Log.i(TAG_LIFECYCLE,getName()+"_VideoPlayDecoderThread.onPlayPaused" + stoping + "," + stoped);
                    trackManager.notifyPaused();
                }
                // The loop guards against spurious wakeups; only resumePlay clearing paused or
                // stopAndWait setting stoping ends it.
                while (paused && !stoping)
                    pauseLock.wait();
                paused = false;
                if(isStopping())
                    return true;
                else
                    trackManager.notifyStateChanged();
            }
        }
        return false;
    }

    /**
     * The decoder is created from the MIME type in the extractor's format and renders to surface.
     * Any failure is rethrown as EffectRuntimeException, so preLoop never sets initOk.
     */
    public final void init() throws InvalidVideoSourceException {
        extractPtsInChunk = 0;
        decodePts = -1;
        decodeFrameIndex = Integer.MIN_VALUE;
        paused = false;
        stoping = false;
        eos = false;
        tailerFrames=0;
        MediaFormat videoFormat = extractor.getFormat();

        try {
            videoCodec=MediaCodec.createDecoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
            videoCodec.configure(extractor.getFormat(), surface, null, 0);
            videoCodec.start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_init"+" player videocodec init failed:" + e.getMessage());
            throw new EffectRuntimeException("player codec init failed", e);
        }
        inputBuffers = videoCodec.getInputBuffers();
        trackManager.setPreviewFlag(false);
    }

    public boolean isRunning() {
        return !stoped;
    }

    /**
     * Each iteration first checks for a stop, then either finishes the chunk (once eos is set) or
     * feeds one sample and tries to render one frame.
     */
    public final void loop() throws InterruptedException{
        if(DebugFlags.DEBUG) Log.d(TAG_VIDEO,"loop begin");
        try {
            while (true) {
                if (isStopping())
                    return;

                if (eos) {
                    // Reports the full chunk duration as both current and total progress, signals
                    // ready and ends the loop.
                    if (trackManager.isPlayingChunk2()) {
                        if(VERBOSE) Log.d(TAG_LIFECYCLE,getName()+"_VideoPlayDecoderThread_loop_eos_trackManager.isPlayingChunk(). decodeLastPtsOfChannel:"+ decodePts +",decodeFrameIndexInChannel:"+decodeFrameIndex + ", totalSec:" + chunk.getPtsDuration());
                        float totalSec = chunk.getPtsDuration();
                        this.trackManager.onPlayProgress(totalSec, totalSec, -1, DebugFlags.TAIL_SECONDS);
                        trackManager.notifyReady();

                        return;
                    } else if (project.getVideoChannel().isLastChunk(chunk)) {
                        // render the tail frames after the last chunk at 25 fps
                        if (tailerFrames < DebugFlags.TAIL_SECONDS * 25) {
                            if (DebugFlags.DEBUG) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_loop_eos_render tailer:" + tailerFrames);
                            trackManager.setPreviewFlag(true);
                            tailerFrames++;
                            trackManager.onChunkStarted(this, tailerFrames, chunk);
                            trackManager.requestRender();
                            Thread.sleep(1000 / 25);
                            // Progress is reported as the chunks' total duration plus the tail
                            // seconds shown so far, out of that total plus TAIL_SECONDS.
                            float currentSec = tailerFrames / 25f;
                            float totalSec = project.getVideoChannel().getChunksDuration() + DebugFlags.TAIL_SECONDS;

                            if(DebugFlags.VERBOSE) Log.d(TAG_LIFECYCLE,getName()+"_VideoPlayDecoderThread_loop_eos_trackListener_onPlaying_4,currentSec:" + project.getVideoChannel().getChunksDuration() + currentSec +
                                    ", totalSec:" + totalSec);
                            this.trackManager.onPlayProgress(project.getVideoChannel().getChunksDuration()+currentSec, totalSec,-1,currentSec);

                            if (waitIfPaused())
                                return;
                            continue;
                        } else if (tailerFrames >= DebugFlags.TAIL_SECONDS * 25){
                            if (DebugFlags.VERBOSE) Log.d(TAG_PLAYBACK,getName()+"_VideoPlayDecoderThread_loop_eos_MSG_AE_PLAY_PROGRESS stop finished");
                            float currentSec = project.getVideoChannel().getChunksDuration() + DebugFlags.TAIL_SECONDS;
                            if (DebugFlags.VERBOSE) Log.d(TAG_LIFECYCLE,"_VideoPlayDecoderThread_loop_onPlaying,currentSec:" + currentSec  +
                                    ", totalSec:" + currentSec);
                            trackManager.onPlayProgress(currentSec, currentSec, -1,DebugFlags.TAIL_SECONDS);
                            trackManager.notifyReady();
                            return;
                        }
                    } else {
                        if (VERBOSE)
                            Log.d(TAG_PLAYBACK, getName()+"_VideoPlayDecoderThread_loop_eos_onplayingChunkEnd."
                                    + "chunk:" + chunk + "");
                        // Any other chunk reports progress up to its end and then leaves the loop.
                        trackManager.onProgressUpdate(chunk.getPtsEnd(), project.getVideoChannel().getTotalDuration(), chunk.getChunkIndex(), chunk.getPtsDuration());
                    }

                    if (VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_loop_finished" +chunk );
                    return;
                } else {

                    if (waitIfPaused())
                        return;

                    if(VERBOSE) Log.d(TAG_PLAYBACK,getName()+"_VideoPlayDecoderThread_loop_extratorResult:" + extractResult  + ",videoChangeTag:" +  "," + "extractAskipFrame:" + "");
                    // Once extraction returns -1 the field stays negative, so no more input is
                    // queued. Output is still drained until dequeueAndRender reports end of
                    // stream.
                    if(extractResult >= 0)
                        extractResult = extractAndQueueFrame();

                    if (extractResult < 0) {
                        Log.d(TAG_PLAYBACK,getName()+"_VideoPlayDecoderThread_loop_extrat_finished");
                    }

                    int decodeResult = dequeueAndRender();
                    if(DebugFlags.TRACE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_loop_dequeueAndRender result:" + decodeResult + ",decodeLastPts:" + decodePts);
                    if (decodeResult < 0) {
                        if(VERBOSE) Log.d(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_loop_saw EOS dequeueAndRender decodeResult<0,decode/extrator:" +
                                decodePts+"/"+extractPtsInChunk+", frameIndex="+decodeFrameIndex);
                        eos = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG_VIDEO,getName()+"_VideoPlayDecoderThread_loop_loop inner error:", e);
            throw new EffectRuntimeException(e);
        }
    }

    /**
     * The codec is stopped before it is released, and each step has its own try, so a failure in
     * one does not skip the others. Fields are nulled so a second call does nothing.
     */
    public void release() {
        if(VERBOSE) Log.d(TAG_EXPORT_MANAGER,getName()+"_VideoPlayDecoderThread_release of Chunk"+chunk);
        if(videoCodec != null) {
            try {
                if(VERBOSE) Log.d(TAG_EXPORT_MANAGER,getName()+"_VideoPlayDecoderThread_release stop  videoDecoder....");
                videoCodec.stop();
            } catch (Exception e) {
                Log.e(TAG_EXPORT_MANAGER,getName()+"_VideoPlayDecoderThread_release stop videoDecoder  error:", e);
            }
            try {
                if(VERBOSE) Log.d(TAG_EXPORT_MANAGER,getName()+"_VideoPlayDecoderThread_release release videoDecoder....");
                videoCodec.release();
            } catch (Exception e) {
                Log.e(TAG_EXPORT_MANAGER,getName()+"_VideoPlayDecoderThread_release release videoDecoder  error:", e);
            }
            videoCodec = null;
        }

        if( extractor!=null) {
            try {
                if(VERBOSE) Log.d(TAG_EXPORT_MANAGER,getName()+"_VideoPlayDecoderThread_release relase channelExtractor....");
                extractor.release();

            } catch (Exception e) {
                Log.e(TAG_EXPORT_MANAGER,getName()+"_VideoPlayDecoderThread_release release channelExtractor  error:", e);
            } finally{
                extractor = null;
            }
        }
    }

    @Override
        public void run() {
            try {
                preLoop();
                loop();
            } catch (Exception e) {
                Log.e(TAG_VIDEO,getName()+"_VideoPlayDecoderThread decode error", e);
                EffectException ee;
                if(e instanceof EffectException)
                    ee = (EffectException)e;
                else
                    ee = new EffectException("playervideocodec error", e);
                trackManager.reportError(ee);
            }finally {
                postLoop();
            }
        }
}
