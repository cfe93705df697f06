/*
 * Decodes one chunk of a project's video track on its own thread, renders each frame to a Surface
 * and reports it to a VideoExportTrackManager. run calls preLoop, which builds and starts a
 * MediaCodec decoder and wakes callers blocked in waitForStart. It then calls loop, which feeds
 * one sample from a VideoChunkExtractor and drains one decoder output per pass until the decoder
 * reports end of stream, and finally postLoop, which frees the codec and extractor and wakes
 * callers in stopThread. Samples are queued with chunk pts so that decoded output maps back to
 * chunk frames, and for the channel's last chunk, end of stream is followed by tail callbacks.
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

import cn.jaltetra.ae.exceptions.EffectRuntimeException;

import java.nio.ByteBuffer;

public class VideoExportDecoderThread extends Thread {

    public Chunk chunk;

    public Surface surface;

    public VideoChunkExtractor extractor = null;
    public MediaCodec decoder;
    public Project project;
    public VideoChannel channel;

    /**
     * Chunk pts of the last sample queued to the decoder; used in logs.
     */
    public long extractPts = 0;
    /**
     * Presentation time of the last rendered output, -1 until one arrives.
     */
    public long decodePts = -1;
    public int frameIndex = 0;
    /**
     * Set by stopThread and checked at the start of each loop pass; init clears it.
     */
    public boolean stoping = false;
    public boolean eosPending = false;
    public Object stopLock = new Object();

    public boolean inputEos = false;
    public boolean outputEos = false;

    public ByteBuffer[] inputBuffers = null;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    /**
     * Set once the decoder reports end of stream; loop then stops feeding and draining and either
     * sends tail callbacks or returns.
     */
    public boolean eos = false;
    /**
     * Number of tail callbacks sent after end of stream on the last chunk.
     */
    public int tailFrameCount = 0;

    /**
     * Guards started. preLoop notifies it on success and postLoop notifies it when the thread
     * ends, so callers in both waitForStart and stopThread wake.
     */
    public final Object startLock = new Object();


    public boolean started = false;
    public boolean stoped = false;
    public VideoExportTrackManager listener;
    /**
     * Last result of extractAndQueueFrame as loop sees it; it starts at 0 so the first pass feeds
     * input, and once it is negative no more input is queued.
     */
    public int extractResult = 0;

    public String name;
    public int surfaceIndex;

    public Chunk getChunk() {
        return this.chunk;
    }

    public VideoExportDecoderThread(String threadName, VideoExportTrackManager listener,
            Surface surface, Project project, Chunk chunk, int surfaceIndex) {
        super(threadName);
        name = threadName;
        this.listener = listener;
        this.project = project;
        this.channel = project.getVideoChannel();
        this.surface = surface;
        this.chunk = chunk;
        // The extractor gets the file frame at the chunk's beginning so that it seeks there when
        // opened; opening happens later, on this thread, through hasNext.
        FrameInfo beginFrameOfFile = chunk.getFileFrameByChunkIndex(chunk.getBegin());
        extractor = new VideoChunkExtractor(chunk, beginFrameOfFile);
        stoped = false;
        this.surfaceIndex = surfaceIndex;
        if (DebugFlags.VERBOSE) {
            Log.d("AE_VIDEO",
                    getName() + "_VideoExportDecoderThread_new_instance"
                            + " chunkIndex:" + chunk.getChunkIndex()
                            + ",beginFrameOfFile:" + beginFrameOfFile
                            + ",surfaceName:" + surfaceIndex);
        }
    }

    /**
     * Waits up to 10 ms for one decoder output. It returns 1 when a frame was rendered, -1 at end
     * of stream (and sets outputEos), or 0 when nothing usable came out. The negative info codes
     * are tested before bufferInfo is read, because its fields only describe a real buffer index.
     */
    public final int dequeueAndRender() {
        int decodeResult = 0;


        int decodeOutputIndex = decoder.dequeueOutputBuffer(bufferInfo, 10 * 1000);
        if (decodeOutputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (DebugFlags.DEBUG) {
                Log.d("AE_VIDEO",
                        getName()
                                + "_VideoExportDecoderThread_dequeueAndRender no video decoder output buffer");
            }

        } else if (decodeOutputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            if (DebugFlags.DEBUG) {
                Log.d("AE_VIDEO",
                        getName()
                                + "_VideoExportDecoderThread_dequeueAndRender video decoder: output buffers changed");
                inputBuffers = decoder.getInputBuffers();
            }

        } else if (decodeOutputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (DebugFlags.DEBUG) {
                Log.d("AE_VIDEO",
                        getName() + "_VideoExportDecoderThread_dequeueAndRender decoder: output "
                                + "format changed: " + decoder.getOutputFormat());
            }

        } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            if (DebugFlags.DEBUG) {
                Log.d("AE_VIDEO",
                        getName() + "_VideoExportDecoderThread_dequeueAndRender video decoder: "
                                + "codec config buffer");
            }
            // Codec config data holds no picture, so the buffer is returned without rendering.
            decoder.releaseOutputBuffer(decodeOutputIndex, false);

        } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            if (DebugFlags.VERBOSE) {
                Log.d("AE_VIDEO",
                        getName()
                                + "_VideoExportDecoderThread_dequeueAndRender video decoder: "
                                + "BUFFER_FLAG_END_OF_STREAM "
                                + "EOS. size:" + bufferInfo.size);
            }
            decodeResult = -1;
            outputEos = true;


        } else if (bufferInfo.size <= 0) {
            if (DebugFlags.VERBOSE) {
                Log.d("AE_VIDEO",
                        getName()
                                + "_VideoExportDecoderThread_dequeueAndRender "
                                + " video decoder: " + "EOS. size:" + bufferInfo.size);
            }
            // An output buffer with no data is treated as end of stream too.
            decodeResult = -1;
            outputEos = true;

        } else {
            if (DebugFlags.DEBUG) {
                Log.d("AE_VIDEO",
                        getName()
                                + "_VideoExportDecoderThread_dequeueAndRender_decoder get "
                                + "new Frame.chunkIndex:" + chunk.getChunkIndex() + ", index:"
                                + frameIndex + ",pts:" + bufferInfo.presentationTimeUs
                                + ",flag" + ":" + bufferInfo.flags);
            }
            // This is the chunk pts that extractAndQueueFrame gave the decoder, so it looks up the
            // chunk's own frame.
            decodePts = bufferInfo.presentationTimeUs;

            FrameInfo frameInfo = chunk.getFrameInfoByPts(decodePts);

            frameIndex = frameInfo.getIndex();
            // The frame pts in microseconds is turned into seconds and the chunk's begin pts is
            // subtracted; for example, 2,500,000 µs with getPtsBegin() returning 2.0 gives 0.5.
            float ptsInPlaylist = (frameInfo.getPts()) / 1000000.f - chunk.getPtsBegin();

            if (DebugFlags.DEBUG) {
                Log.d("AE_VIDEO",
                        getName()
                                + "_VideoExportDecoderThread_dequeueAndRender_decoder get "
                                + "new Frame.chunkIndex:" + chunk.getChunkIndex() + ", index:"
                                + frameIndex + ",pts:" + decodePts
                                + ",flag" + ":" + bufferInfo.flags + ". "
                                + "frameInfoInChunk:" + frameInfo);
            }

            // The listener runs before releaseOutputBuffer with render set to true sends the frame
            // to the surface.
            listener.onFrameDecoded(this, frameInfo, decodePts, chunk.getChunkIndex(),
                    ptsInPlaylist);
            decoder.releaseOutputBuffer(decodeOutputIndex, true);
            decodeResult = 1;

        }


        return decodeResult;
    }

    /**
     * Index of an input buffer that was dequeued but not yet queued, or -1 for none; it is reset
     * to -1 only after a sample is queued.
     */
    public int inputBufferIndex = -1;

    /**
     * Feeds at most one sample. It returns 1 after queueing a sample, 0 when no input buffer was
     * free or the sample fell outside the chunk, and -1 after queueing end of stream.
     */
    public final int extractAndQueueFrame() {
        int extractResult = -1;

        // Called before any buffer is dequeued, because the first call opens the extractor and
        // seeks it.
        boolean hasNext = extractor.hasNext();

        if (DebugFlags.DEBUG) {
            Log.d("AE_VIDEO",
                    getName() + "_VideoExportDecoderThread_extratorAndInqueueFrame hasNext:"
                            + hasNext + ",extractptsInChunk:" + extractPts);
        }

        if (inputBufferIndex < 0) {
            // A 10 ms wait. A timeout yields INFO_TRY_AGAIN_LATER, which equals -1, so the next
            // call dequeues again.
            inputBufferIndex = decoder.dequeueInputBuffer(10 * 1000);
        }
        if (inputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (DebugFlags.DEBUG) {
                Log.d("AE_EXPORT_MANAGER",
                        getName() + "_VideoExportDecoderThread_extratorAndInqueueFrame"
                                + "no video decoder input buffer skip");
            }
            extractResult = 0;

        } else {

            if (!hasNext) {
                extractResult = -1;
                inputEos = true;
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_VIDEO", getName()
                            + "_VideoExportDecoderThread_extratorAndInqueueFrame "
                            + "hasNext==false Extrator saw EOS");
                }
                // An empty buffer flagged END_OF_STREAM lets the decoder flush the frames it still
                // holds and later report end of stream through dequeueAndRender.
                decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {

                // Uses the array taken from getInputBuffers in init, indexed by the dequeued
                // buffer index.
                ByteBuffer buffer = inputBuffers[inputBufferIndex];

                ExtractResult2 extractResult2 = extractor.readSample(buffer, 0);
                if (DebugFlags.DEBUG_DETAIL) {
                    Log.d("AE_VIDEO",
                            getName() +
                            	"_VideoExportDecoderThread_extratorAndInqueueFrame. "
                                    + "extractResult" + extractResult2);

                }


                if (extractResult2 != null && extractResult2.getSize() > 0) {
                    Chunk chunkInFile = extractResult2.getChunk();
                    // The file pts is looked up as a file frame and then as the chunk's frame;
                    // either lookup may find nothing.
                    FrameInfo frameInfoInFile = chunkInFile.getVideoFile()
                            .getFrameInfoByPts(extractResult2.getPtsInFile());
                    FrameInfo frameInfoInChunk = null;
                    if (frameInfoInFile != null) {
                        frameInfoInChunk = extractResult2.getChunk()
                                .getChunkFrameByFileIndex(frameInfoInFile.getIndex());
                    }


                    // A sample outside the chunk, such as a key frame before the seek target, is
                    // dropped with result 0. Its input buffer is not queued, and inputBufferIndex
                    // is kept for reuse on the next call.
                    if (frameInfoInChunk == null) {
                        Log.w("AE_COMMON", getName() +
                                "_VideoExportDecoderThread_extratorAndInqueueFrame_frameInfoInChunkByPts:"
                                + null + "ptsInfile:" + extractResult2.getPtsInFile()
                                + "frameInfoInFile" + frameInfoInFile);
                        extractResult = 0;

                    } else {
                        // The decoder is given the chunk pts, not the file pts, so its output
                        // timestamps match chunk frames.
                        extractPts = frameInfoInChunk.getPts();
                        extractResult = 1;

                        // The extractor's sample flags are passed on unchanged as buffer flags.
                        int flags = extractResult2.getFlag();
                        decoder.queueInputBuffer(inputBufferIndex, 0, extractResult2.getSize(), extractPts,
                                flags);
                        inputBufferIndex = -1;
                        if (DebugFlags.DEBUG_DETAIL) {
                            Log.d("AE_VIDEO",
                                    getName() +
                                    	"_VideoExportDecoderThread"
                                            + "_queueInputBuffer_decoder queueInputBuffer. "
                                            + "indexinChannel:"
                                            + frameInfoInChunk.getIndex() + ", pts:"
                                            + extractPts + ", size:" + extractResult2.getSize()
                                            + ", flag:" + flags);
                        }
                    }

                } else {

                    // A null or empty read ends input the same way as hasNext returning false.
                    // After -1 is returned, loop stops calling this method, so the held index is
                    // not used again.
                    extractResult = -1;
                    inputEos = true;
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_VIDEO", getName() +
                        		"_VideoExportDecoderThread Extrator " 
                                        + "extractResult==null || extractResult.getSize() <= 0) "
                                        + "saw EOS");
                    }


                    decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                }

            }
        }


        return extractResult;
    }


    /**
     * Runs from the finally block in run, on success or failure. Releasing first, then marking the
     * thread stopped and notifying startLock, wakes any caller in stopThread or waitForStart.
     */
    public final void postLoop() {
        Log.i("AE_VIDEO", getName() + "_VideoExportDecoderThread.postLoop");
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
     * initialized stays false if init throws, so waitForStart reports failure. On success, started
     * is set and waiters are woken while startLock is held.
     */
    public final void preLoop() throws Exception {
        try {
            initialized = false;
            init();
            initialized = true;
            synchronized (startLock) {
                started = true;
                startLock.notifyAll();
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_VIDEO", "selfStartedLock notifyAll");
                }
            }
        } catch (Exception e) {

            throw e;
        }
        if (DebugFlags.VERBOSE) {
            Log.d("AE_LIFECYCLE",
                    getName()
                            + "_VideoExportDecoderThread_preLoop()"
                            + " -> this.trackManager.getTrackListener().onPlayStart()");
        }

    }


    /**
     * Asks loop to return at its next pass, then blocks up to 1.5 s for the notify from postLoop,
     * unless the thread has already stopped.
     */
    public void stopThread() {
        stoping = true;

        synchronized (stopLock) {
            stopLock.notifyAll();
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

        Log.i("AE_VIDEO", getName() + "_VideoExportDecoderThread.stoped");
    }


    public final boolean isStopping() {
        return stoping;
    }


    public int getSurfaceIndex() {
        return this.surfaceIndex;
    }

    public boolean isStopped() {
        return this.stoped;
    }

    public boolean initialized = false;

    //等待线程启动 并返回是否启动成功
    public boolean waitForStart() {
        // Blocks at most 1.5 s when start has not been signalled. The return value is initialized,
        // so a timeout or a failed init gives false.
        synchronized (startLock) {
            if (!started) {
                try {
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_VIDEO", getName() + "_VideoExportDecoderThread_selfStartedLock wait");
                    }
                    startLock.wait(1500);
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_VIDEO", getName() + "_VideoExportDecoderThread_selfStartedLock resume");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
        return initialized;

    }

    /**
     * Resets per-run state and builds the decoder from the file's video format, with output
     * rendered to the surface given to the constructor. frameIndex holds Integer.MIN_VALUE until
     * the first decoded frame sets it.
     */
    public final void init() {
        extractPts = 0;
        decodePts = -1;
        frameIndex = Integer.MIN_VALUE;
        eosPending = false;
        stoping = false;
        eos = false;
        tailFrameCount = 0;

        //        渲染缓冲创建解码器并设置解码类型
        MediaFormat format = extractor.getFormat();
        try {
            // A failure in create, configure or start becomes an EffectRuntimeException, which run
            // passes to onExportFailed.
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(extractor.getFormat(), surface,
                    null, 0);
            //        启动解码器
            decoder.start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AE_VIDEO",
                    getName() + "_VideoExportDecoderThread_init player videocodec init failed:"
                            + e.getMessage());

            throw new EffectRuntimeException("player codec init " + "failed", e);
        }
        //从解码器中获取输入缓冲区
        inputBuffers = decoder.getInputBuffers();


    }

    /**
     * Each pass checks for a stop, handles end of stream, feeds one sample while feeding is still
     * active, then drains one output. Only the decoder's end of stream sets eos; the extractor's
     * end of stream only stops feeding.
     */
    public final void loop() throws InterruptedException {

        if (DebugFlags.DEBUG_DETAIL) {
            Log.d("AE_VIDEO", "loop begin");
        }
        try {
            while (true) {
                if (isStopping()) {
                    return;
                }

                if (eos) {
                    // A chunk that is not the channel's last ends its thread as soon as end of
                    // stream is reached.
                    if (!project.getVideoChannel().isLastChunk(chunk)) {
                        if (DebugFlags.VERBOSE) {
                            Log.d("AE_PLAYBACK",
                                    getName()
                                            + "_VideoExportDecoderThread_loop_eos_onDecodeChunkEnd"
                                            + ".chunk:" + chunk);
                        }
                        if (DebugFlags.VERBOSE) {
                            Log.d("AE_VIDEO",
                                    getName() + "_VideoExportDecoderThread_loop_finished"
                                            + chunk);
                        }
                        return;
                    } else if (tailFrameCount
                            < DebugFlags.TAIL_FRAME_FACTOR * listener.getFrameRate()) {

                        if (DebugFlags.DEBUG_DETAIL) {
                            Log.d("AE_VIDEO",
                                    getName()
                                            + "_VideoExportDecoderThread_loop_eos_render_tailer:"
                                            + tailFrameCount);
                        }
                        // On the last chunk, each pass sends one tail callback without touching
                        // the decoder until the count reaches TAIL_FRAME_FACTOR times the frame
                        // rate. If that product were 30, counts 1 to 30 are sent, and the next
                        // pass sets the tail EOS flag and returns.
                        tailFrameCount++;
                        listener.setTailerEosFlag(false);
                        listener.onChunkDecoded(this, chunk, tailFrameCount);
                        continue;
                    } else if (tailFrameCount
                            >= DebugFlags.TAIL_FRAME_FACTOR * listener.getFrameRate()) {
                        if (DebugFlags.DEBUG_DETAIL) {
                            Log.d("AE_VIDEO",
                                    getName()
                                            + "_VideoExportDecoderThread_loop_eos_render_tailer_eos:"
                                            + tailFrameCount);
                        }
                        listener.setTailerEosFlag(true);
                        return;
                    } else {
                        if (DebugFlags.VERBOSE) {
                            Log.d("AE_VIDEO",
                                    getName() + "_VideoExportDecoderThread_loop_finished"
                                            + chunk);
                        }
                        return;
                    }
                }


                if (DebugFlags.VERBOSE) {
                    Log.d("AE_PLAYBACK",
                            getName() + "_VideoExportDecoderThread_loop_extratorResult:"
                                    + extractResult + ",videoChangeTag:,extractAskipFrame:");
                }

                // Once a call returns -1, feeding stops for good, while draining continues until
                // the decoder reports end of stream.
                if (extractResult >= 0) {
                    extractResult = extractAndQueueFrame();
                }

                if (extractResult < 0) {
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_PLAYBACK",
                                getName() + "_VideoExportDecoderThread_loop_extrat_finished");
                    }
                }
                int decodeResult = dequeueAndRender();

                if (DebugFlags.DEBUG) {
                    Log.d("AE_VIDEO",
                            getName() + "_VideoExportDecoderThread_loop_dequeueAndRender result:"
                                    + decodeResult + ",decodeLastPts:" + decodePts);
                }
                //视频Decoder 只检查是否EOS
                if (decodeResult < 0) {
                    if (DebugFlags.VERBOSE) {
                        Log.d("AE_VIDEO", getName()
                                + "_VideoExportDecoderThread_loop_saw EOS"
                                + " dequeueAndRender decodeResult<0,decode/extrator:"
                                + decodePts + "/" + extractPts + ", " +
                                        "frameIndex=" + frameIndex);
                    }
                    eos = true;

                }

            }

        } catch (Exception e) {
            Log.e("AE_VIDEO",
                    getName()
                            + "_VideoExportDecoderThread_loop_loop inner error:", e);

            // Wrapped so that run reports it through onExportFailed.
            throw new EffectRuntimeException(e);
        }
    }


    /**
     * The decoder's stop and release are caught separately, so release still runs when stop
     * throws. The extractor reference is cleared even if its release fails.
     */
    public void release() {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER",
                    getName() + "_VideoExportDecoderThread_release of Chunk" + chunk);
        }

        if (decoder != null) {
            try {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_EXPORT_MANAGER",
                            getName() + "_VideoExportDecoderThread_release stop  videoDecoder....");
                }
                decoder.stop();
            } catch (Exception e) {
                Log.e("AE_EXPORT_MANAGER",
                        getName() + "_VideoExportDecoderThread_release stop videoDecoder  error:",
                        e);
            }
            try {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_EXPORT_MANAGER",
                            getName()
                                    + "_VideoExportDecoderThread_release release videoDecoder....");
                }
                decoder.release();
            } catch (Exception e) {
                Log.e("AE_EXPORT_MANAGER",
                        getName() + "_VideoExportDecoderThread_release release videoDecoder "
                                + " error:", e);
            }

            decoder = null;
        }
        //释放extractor资源
        if (extractor != null) {
            try {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_EXPORT_MANAGER",
                            getName()
                                    + "_VideoExportDecoderThread_release relase channelExtractor....");
                }

                extractor.release();

            } catch (Exception e) {
                Log.e("AE_EXPORT_MANAGER",
                        getName()
                                + "_VideoExportDecoderThread_release release channelExtractor  error:"
                        ,
                        e);
            } finally {
                extractor = null;

            }
        }
    }


    @Override
    public void run() {
        try {
            // preLoop must succeed before loop, which uses the decoder and input buffers that
            // preLoop creates. postLoop in the finally block frees them and wakes waiters whatever
            // happens.
            preLoop();
            loop();
        } catch (Exception e) {
            Log.e("AE_VIDEO",
                    getName() + "_VideoExportDecoderThread_run decode error", e);
            listener.onExportFailed(e);
        } finally {
            postLoop();
        }

    }
}
