/*
 * Drives preview playback of a project's video channel with up to two decoder threads, main and
 * mask, each bound to its own offscreen surface of a RenderManager that is drawn into a
 * GLSurfaceView. In channel mode, chunks that overlap in time are decoded in parallel, and the two
 * threads meet on frame indexes through synchLock and synchIndex. In single-chunk mode, set by a
 * non-null editChunk, each decoded frame is queued for drawing directly. Seeking stops the
 * decoders, snaps to a key frame, hands it to a ScreenshotRenderThread for a still preview and
 * stores resumePts, so that a later resume or endChunk starts decoding there. Progress, seek and
 * error events reach the ExportListener through thin forwarding methods.
 */
package app.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.Log;

import cn.jaltetra.ae.exceptions.EffectException;
import cn.jaltetra.ae.exceptions.EffectRuntimeException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

import app.export.DebugFlags;
import app.export.EffectListener;
import app.export.gl.RenderManager;
import app.project.Chunk;
import app.project.FrameInfo;
import app.project.Project;
import app.project.VideoPosition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 视频通道播放线程管理器.具有可播放性
 */
public class VideoPlayTrackManager {
    /**
     * Passed to the render manager and to the screenshot thread created in the constructor.
     */
    public Context context;
    //通道区域大小
    public int width, height;

    /**
     * Surface currently shown; requestRender and every queueEvent call dereference it, so
     * attachSurface must have been called with a live view first.
     */
    public WeakReference<GLSurfaceView> surfaceRef;
    /**
     * Built from the project's video channel; it supplies the main and mask surfaces that the two
     * decoder threads write into, and the renderer installed on each GLSurfaceView.
     */
    public RenderManager renderEngine;
    /**
     * Kept so initRenderer can apply it when the first decoder thread starts.
     */
    public Bitmap coverBitmap;
    /**
     * Decodes into renderEngine's main surface; null or stopped counts as idle in isThreadIdle.
     */
    public DecoderThread mainThread;
    /**
     * Second decoder on the mask surface, used while two chunks overlap or when the main thread is
     * busy.
     */
    public DecoderThread maskThread;
    //Project对象，用于管理视频
    public Project project;
    //听众对象，用于回调
    public EffectListener.ExportListener listener;
    //解码线程间同步的帧序号
    public int synchIndex = -1;
    /**
     * Set once by initRenderer and never cleared, so the renderer setup runs only before the first
     * decoder start.
     */
    public boolean inited = false;

    /**
     * Started in the constructor; seekTo and seekToSrc enqueue key-frame preview requests on it,
     * and destory stops it.
     */
    public ScreenshotRenderThread frameSeeker;

    //暂停播放时的(下次开始播放)起始pts
    public long resumePts = 0;
    /**
     * Every surface configured so far, held weakly and compared by identity so the same view is
     * not given a renderer twice.
     */
    public Set<WeakReference<GLSurfaceView>> surfaces = new HashSet<>();
    //存储解码出的最大pts
    public long maxPts = 0;

    /**
     * Monitor shared by both decoder threads inside synchFrameIndex; the waiting thread and the
     * one that calls notifyAll both hold it.
     */
    public final Object synchLock = new Object();
    /**
     * Non-null switches the manager into single-chunk mode (see isPlayingChunk2).
     */
    public Chunk editChunk;

    /**
     * renderEngine must exist before attachSurface, because the surface gets renderEngine's player
     * render as its GL renderer.
     */
    public VideoPlayTrackManager(Context context, GLSurfaceView surface,
                                 EffectListener.ExportListener listener, Project project, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.listener = listener;

        renderEngine = new RenderManager(width, height, this.context, project.getVideoChannel());
        renderEngine.initPlayer(3);

        this.project = project;
        attachSurface(surface);
        frameSeeker = new ScreenshotRenderThread(this, context);
        frameSeeker.start();
    }

    /**
     * Toggles preview on the filter of the player renderer, not the image filter that initRenderer
     * configures.
     */
    public void setPreviewFlag(boolean enabled) {
        this.renderEngine.getPlayerRender().getFilterInstance().setPreviewEnabled(enabled);
    }

    /**
     * A null surface is ignored; a surface seen before just becomes current again without
     * reconfiguration.
     */
    public void attachSurface(GLSurfaceView surface) {
        if (surface == null) return;
        this.surfaceRef = findSurfaceRef(surface);
        if (this.surfaceRef == null) {
            this.surfaceRef = new WeakReference<GLSurfaceView>(surface);

            // GLSurfaceView rejects a second setRenderer call, which is why the lookup above
            // guards this block; EGL asks for 8-bit RGBA with a 16-bit depth buffer and no
            // stencil.
            surface.setEGLContextClientVersion(2);
            surface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            surface.getHolder().setFormat(7);
            surface.setRenderer(this.renderEngine.getPlayerRender());
            // Frames are drawn only on requestRender, so every code path that produces a frame
            // must request a render explicitly.
            surface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            surfaces.add(this.surfaceRef);
        }
    }

    /**
     * Linear scan by reference equality; cleared references return null from get and never match
     * the non-null argument. Returns null when the surface is unknown.
     */
    public final WeakReference<GLSurfaceView> findSurfaceRef(GLSurfaceView surface) {
        Iterator<WeakReference<GLSurfaceView>> iter = surfaces.iterator();
        while (iter.hasNext()) {
            WeakReference<GLSurfaceView> surfRef = iter.next();
            if (surfRef.get() == surface) {
                return surfRef;
            }
        }
        return null;
    }

    /**
     * Reported to the listener as onPlayResume.
     */
    public void notifyStateChanged() {
        listener.onPlayResume();
    }

    /**
     * Used only for the error log in startPlayChannel; returns null for a null thread, which
     * prints as "null".
     */
    public final String describeThread(DecoderThread thread) {
        if (thread != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(thread.getName()).append(" is").append(thread.isRunning() ? "running" : "stoped");
            sb.append(", chunk:" + thread.getChunk());
            return sb.toString();
        } else {
            return null;
        }
    }


    /**
     * Stops the decoders first, then the screenshot thread. Exceptions are only printed, and
     * nulling frameSeeker makes a second call skip it.
     */
    public void destory() {
        release();
        if (frameSeeker != null) {
            try {
                frameSeeker.requestStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            frameSeeker = null;
        }
    }


    public Chunk getEditChunk() {
        return editChunk;
    }

    /**
     * Without an edit chunk this only logs a warning.
     */
    public void clearSlowMotion() {
        Log.d("AE_EDIT",
                "VideoPlayTrackManager_doCleanSlowMotion");
        if (editChunk == null) {
            Log.w("AE_EDIT", "VideoPlayTrackManager_doCleanSlowMotion error:editChunk==null");
            return;
        }
        editChunk.clearSlowMotion();
    }

    /**
     * 结束慢动作.
     *
     * @return 选中的帧的时间, (float)秒
     */
    public synchronized float getEndSlowMotionTime() {
        // Marks slow-motion end at synchIndex, the last shown frame. Returns -1 when there is no
        // chunk, no frame at that index or the chunk refuses. Otherwise it converts the pts from
        // microseconds to seconds, e.g. 2500000 becomes 2.5f.
        if (editChunk == null) {
            Log.w("AE_EDIT", "doEndSlowMotion error:editChunk==null");
            return -1;
        }
        FrameInfo frameInfo = editChunk.getFrameInfoByIndex(synchIndex);
        if (frameInfo == null) return -1;
        if (!editChunk.stopSlowMotion(frameInfo.getIndex())) {
            return -1;
        }
        float pts = frameInfo.getPts();
        if (DebugFlags.VERBOSE) {
            Log.i("AE_EDIT", "VideoPlayTrackManager_doEndSlowMotion at:" + frameInfo + ", chunk" + editChunk.prettyString());
        }
        return pts / 1E06F;
    }

    /**
     * 开始慢动作.
     *
     * @return 选中的帧的时间, (float)秒
     */
    public synchronized float getStartSlowMotionTime() {
        // Same lookup as getEndSlowMotionTime, but starts slow motion at the frame last shown; -1
        // signals any failure.
        if (editChunk == null) {
            Log.w("AE_EDIT",
                    "VideoPlayTrackManager_doStartSlowMotion error:editChunk==null");
            return -1;
        }
        FrameInfo frameInfo = editChunk.getFrameInfoByIndex(synchIndex);
        if (frameInfo == null) return -1;
        if (!editChunk.startSlowMotion(frameInfo.getIndex())) {
            return -1;
        }
        float pts = frameInfo.getPts();
        if (DebugFlags.VERBOSE) {
            Log.i("AE_EDIT",
                    "VideoPlayTrackManager_doEndSlowMotion at:" + frameInfo + ", chunk" + editChunk.prettyString());
        }
        if (DebugFlags.VERBOSE) {
            Log.i("AE_EDIT",
                    "VideoPlayTrackManager_doStartSlowMotion at:" + pts + "/" + (synchIndex) + "/" + frameInfo + ", chunk" + editChunk.prettyString());
        }
        return pts / 1E06F;
    }


    /**
     * Only the chunk being edited may be ended, and the check is by identity; anything else throws
     * an unchecked exception.
     */
    public boolean endChunk(Chunk chunk) throws InvalidVideoSourceException {
        if (chunk != editChunk || editChunk == null)
            throw new EffectRuntimeException("Illegal chunk: " +
                    "chunk should be equal with editingChunk and editingChunk!=null" +
                    ". editingChunk:" + editChunk + ", chunk:" + chunk);

        // A running main decoder is just resumed; otherwise decoding restarts from the stored
        // resume point.
        if (isThreadRunning(mainThread)){
            mainThread.resumePlay();
        } else {
            editChunk.clearSlowMotionStart();
            // With no resume point, a seek to the chunk start first shows a preview and sets
            // resumePts to the first key frame, and the next call then reads that updated field.
            if (resumePts == 0) {
                seekTo(0);
            }
            restartFromPts(resumePts);
            // Progress and the resume point are consumed, so the next seek or pause sets them
            // afresh.
            maxPts = 0;
            resumePts = 0;
        }
        return true;
    }

    /**
     * 设置编辑中的chunk,并定位到其起始处.
     * @param chunk
     */
    public void setEditChunk(Chunk chunk) {
        // The same chunk again triggers no seek; null is accepted and returns the manager to
        // channel mode.
        if (this.editChunk == chunk) {
            return;
        }
        this.editChunk = chunk;
        try {
            // Stops any decoding and previews the chunk's first key frame; a failed seek is only
            // printed.
            seekTo(0);
        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }
    }

    public EffectListener.ExportListener getListener() {
        return this.listener;
    }


    /**
     * On first use it pauses the player, applies the cover and disables preview on the image
     * filter; later cover changes go through setCoverBitmap.
     */
    public final void initRenderer() {
        if (!inited) {
            renderEngine.pausePlayer();
            renderEngine.getImageFilter().setCoverBitmap(coverBitmap);
            renderEngine.getImageFilter().setPreviewEnabled(false);
            inited = true;
        }
    }



    /**
     * True whenever an edit chunk is set, whether or not anything is decoding.
     */
    public boolean isPlayingChunk2() {
        return editChunk != null;
    }

    /**
     * 从给定pts开始播放通道.对应的Chunks应为1个或2个,否则抛出异常
     *
     * @param beginPtsInChannel
     */
    public final void startPlayChannel(long beginPtsInChannel) {
        if (DebugFlags.DEBUG_CHANNEL) {
            project.getVideoChannel().printInfo();
        }
        // Clears the shared sync state before any thread starts, so first frames are not compared
        // against a stale index.
        synchIndex = -1;
        maxPts = 0;
        // Chunks covering the start time: one normally, two where chunks overlap.
        ArrayList<Chunk> chunks = project.getVideoChannel().getChunksByTime(beginPtsInChannel);
        // One chunk takes the idle thread, main first. Two chunks need both threads idle, with the
        // first going to main and the second to mask. Any other case, such as zero chunks or two
        // chunks while mask still decodes, logs both threads and throws.
        if (chunks.size() == 1 && (isThreadIdle(mainThread) || isThreadIdle(maskThread))) {
            //只有一个chunk
            if (isThreadIdle(mainThread)) {
                startMainThread(chunks.get(0), beginPtsInChannel, 0);
            } else {
                startMaskThread(chunks.get(0), beginPtsInChannel, 0);
            }
        } else if (chunks.size()==2 && isThreadIdle(mainThread) && isThreadIdle(maskThread)) {
            //两个线程都空闲,多开一个maskThread
            startMainThread(chunks.get(0), beginPtsInChannel, 0);
            startMaskThread(chunks.get(1), beginPtsInChannel, 0);
        } else {
            Log.e("AE_COMMON", "VideoPlayTrackManager_startPlayChannel " +
                    "error,Illegal Thread schedule. beginPtsInChannel" + beginPtsInChannel+","+
                    "chunks:"+ chunks+
                    "mainThead:" + describeThread(mainThread)
                    + ", maskThread:" + describeThread(maskThread));
            throw new EffectRuntimeException(
                    "startPlayChannel error,Illegal state: chunks do not match decoding threads state"
            );
        }
    }

    /**
     * Reported to the listener as onPlayFinished.
     */
    public void notifyReady() {
        listener.onPlayFinished();
    }

    /**
     * Edit-chunk restart: the mask thread is released and only the main thread decodes editChunk,
     * which endChunk has already checked is non-null.
     */
    public final void restartFromPts(long pts) {
        synchIndex = -1;
        releaseThread(maskThread);
        startMainThread(editChunk, pts, 0);
    }


    public void onPlayStart() {
        listener.onPlayStart();
    }

    /**
     * Threads are paused, not stopped, so resume can continue them; the listener is told even when
     * no thread exists.
     */
    public void pause() {
        if (mainThread != null) {
            mainThread.pausePlay();
        }
        if (maskThread != null) {
            maskThread.pausePlay();
        }
        if (DebugFlags.VERBOSE)
            Log.i("AE_LIFECYCLE","onPlayPaused mainVideoDecoderThread==null");
        listener.onPlayPaused();
    }


    public void notifyPaused() {
        listener.onPlayPaused();
    }

    /**
     * Full restart of the channel from time 0; stop blocks until both decoders have ended before
     * new ones start.
     */
    public boolean play() throws InvalidVideoSourceException {
        resumePts = 0;
        stop();
        startPlayChannel(0);
        maxPts = 0;
        return true;
    }

    /**
     * time is seconds from the edit chunk's start in single-chunk mode, or seconds in the channel
     * otherwise. Decoding is stopped first either way.
     */
    public VideoPosition seekTo(float time) throws InvalidVideoSourceException {
        stop();
        getListener().onPlayPaused();
        VideoPosition result;
        long resumeTime;
        //如果正播放单个Chunk
        if (isPlayingChunk2()) {
            //time从0开始
            long pts = Math.round((time + editChunk.getPtsBegin()) * 1E06F);
            // Decoding can only begin at a key frame. Its channel pts becomes the resume point,
            // and its index is mapped back to the file frame for the preview.
            FrameInfo frameInChannel = editChunk.findClosestKeyFrameInChannel(pts);
            if (frameInChannel == null) {
                resumePts = 0;
                return null;
            }
            resumeTime = frameInChannel.getPts();
            FrameInfo destFameInFile = editChunk.getFrameInfoByIndex(frameInChannel.getIndex());
            if (destFameInFile == null) {
                resumePts = 0;
                return null;
            }
            result = new VideoPosition(editChunk, destFameInFile, frameInChannel);
        } else {
            // In channel mode, the channel finds the key frame and its chunk directly from the
            // time.
            result = project.getVideoChannel().findClosestKeyFrame(time);
            if (result == null) {
                Log.w("AE_COMMON", "VideoPlayTrackManager_seekTo_no_dest keyframe,seek pos:" + time);
                resumePts = 0;
                return null;
            }
            resumeTime = result.getFrameInChunk().getPts();
        }

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "VideoPlayTrackManager_seekTo:"
                    + time
                    + ", result:" + result);
        }
        // Asynchronous preview: the screenshot thread receives file path, chunk pts, chunk and
        // file frame index, and the picture arrives later.
        frameSeeker.enqueue(result.getChunk().getVideoFile().getFilePath()
                , result.getFrameInChunk().getPts(), result.getChunk(), result.getFrameInFile().getIndex());
        // Set only on success; each failed lookup above resets it to 0 instead.
        resumePts = resumeTime;
        return result;
    }

    /**
     * Swallows stop failures so destory still reaches the screenshot thread.
     */
    public void release() {
        try {
            stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void requestRender() {
        surfaceRef.get().requestRender();
    }

    /**
     * With no running decoder, playback restarts from the last seek position, which is then
     * consumed. Otherwise each still-running thread continues and progress tracking restarts.
     */
    public boolean resume() {
        if (!isThreadRunning(mainThread) && !isThreadRunning(maskThread)) {
            startPlayChannel(resumePts);
            resumePts = 0;
        } else {
            if (isThreadRunning(mainThread))
                mainThread.resumePlay();
            if (isThreadRunning(maskThread))
                maskThread.resumePlay();
            maxPts = 0;
        }
        return true;
    }

    /**
     * Applied only when the image filter exists, and not stored, unlike the cover bitmap.
     */
    public void setLogoBitmap(Bitmap logo) {
        Log.e("VideoExportManager","setLogoBitmap: " + logo);
        if (renderEngine != null && renderEngine.getImageFilter() != null) {
            renderEngine.getImageFilter().setLogoBitmap(logo);
        }
    }

    /**
     * stopAndWait blocks for each thread; nulling the fields makes both count as idle for the next
     * start.
     */
    public void stop() {
        Log.i("AE_COMMON","VideoPlayTrackManager.stop");
        if (mainThread != null) {
            mainThread.stopAndWait();
            mainThread = null;
        }
        if (maskThread != null) {
            maskThread.stopAndWait();
            maskThread = null;
        }
    }

    /**
     * Stored for initRenderer and also applied immediately if the filter is ready.
     */
    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
        if (renderEngine != null && renderEngine.getImageFilter() != null) {
            renderEngine.getImageFilter().setCoverBitmap(coverBitmap);
        }

    }

    public static Chunk editChunkOf(VideoPlayTrackManager controller) {
        return controller.editChunk;
    }

    public static RenderManager getRenderEngine(VideoPlayTrackManager controller) {
        return controller.renderEngine;
    }

    /**
     * 精确定位到原始视频文件中的帧
     * time 自当前视频起始时间开始的时间
     *
     * @param time
     */
    public VideoPosition seekToSrc(float time) throws InvalidVideoSourceException {

        // time is seconds in the source file of the edit chunk. Decoding stops and a pause is
        // reported even when the call then returns null.
        stop();
        getListener().onPlayPaused();
        VideoPosition result;
        long resumeTime;
        //如果正播放单个Chunk
        if (isPlayingChunk2()) {
            // A file frame outside the chunk yields null from getChunkFrameByFileIndex; that
            // aborts the seek and leaves resumePts unchanged.
            FrameInfo frameInfoInFile = editChunk.getVideoFile().findFrameBySec(time);
            if (frameInfoInFile == null) {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_COMMON", "VideoPlayTrackManager_seekToSrc" +
                            "frameInfoInFile == null:"
                            + time
                            + ", result:" + null);
                }
                return null;
            }
            FrameInfo fkeyFrameInChunk = editChunk.getChunkFrameByFileIndex(frameInfoInFile.getIndex());
            if (fkeyFrameInChunk == null) {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_COMMON", "VideoPlayTrackManager_seekToSrc" +
                            "fkeyFrameInChunk == null:"
                            + time
                            + ", result:" + null);
                }
                return null;
            }
            resumeTime = fkeyFrameInChunk.getPts();
            result = new VideoPosition(editChunk, frameInfoInFile, fkeyFrameInChunk);
        } else {
            if (DebugFlags.VERBOSE) {
                Log.d("AE_COMMON", "VideoPlayTrackManager_seekToSrc" +
                        "!isPlayingChunk():"
                        + time
                        + ", result:" + null);
            }
            // Channel mode is not supported here and returns null without touching resumePts.
            return null;
        }

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "VideoPlayTrackManager_seekToSrc:"
                    + time
                    + ", result:" + result);
        }

        frameSeeker.enqueue(result.getChunk().getVideoFile().getFilePath()
                , result.getFrameInChunk().getPts(), result.getChunk(), result.getFrameInFile().getIndex());

        resumePts = resumeTime;
        return result;
    }


    /**
     * 尝试开始另外一个解码线程.如果两个解码线程都被占用，则返回false
     */
    public final boolean startOtherDecodeThread(Chunk playingChunk, int curFrameIndexInChunk, long ptsInChannel) {
        // Prefetch for channel mode only; with an edit chunk set, it throws.
        if (isPlayingChunk2())
            throw new EffectRuntimeException("VideoPlayTrackManager_startOtherDecodeThreadif" +
                    "Neeed error.Illegal state: chunks do not match decoding threads state ");
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON",
                    "VideoPlayTrackManager_startOtherDecodeThreadifNeeed_decodeFrameIndexInChannel:"
                            + curFrameIndexInChunk + ".ptsInChannel:" + ptsInChannel + ",playingChunk:"
                            + playingChunk);
        }
        // Returns false when neither thread is idle, so the call can be repeated on later frames
        // at no harm.
        if (!isThreadIdle(mainThread) && !isThreadIdle(maskThread)) {
            //两个线程都繁忙
            Log.d("AE_COMMON",
                    "VideoPlayTrackManager_startOtherDecodeThreadifNeeed_no free thread "
            );
            return false;
        }

        //向后25帧处查找下一个chunk
        Chunk nextChunk = project.getVideoChannel().findChunkAfter(curFrameIndexInChunk + 25, playingChunk
        );
        if (nextChunk == null) {
            return false;
        }
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON",
                    "VideoPlayTrackManager_startOtherDecodeThreadifNeeed_Will start new Decode thread ."
                            + " decodeFrameIndexInChannel:"
                            + curFrameIndexInChunk + ".ptsInChannel:" + ptsInChannel + ",nextChunk:"
                            + nextChunk);
        }

        // The delay before the next chunk shows is the pts gap to the frame 24 ahead, e.g.
        // (11000000 - 10040000) / 1E06F = 0.96 s. If that frame does not exist, 0.1 s is used.
        FrameInfo frameInfo = playingChunk.getFrameInfoByIndex(curFrameIndexInChunk + 25 - 1);
        float presentTimeSec = 0;
        if (frameInfo == null) {
            presentTimeSec = 0.1f;
            Log.w("AE_COMMON",
                    "VideoPlayTrackManager_startOtherDecodeThreadifNeeed_can not start new Decode thread" +
                            "24frames. decodeFrameIndexInChannel:"
                            + curFrameIndexInChunk + ".ptsInChannel:" + ptsInChannel + ",nextChunk:"
                            + nextChunk);
        } else {
            presentTimeSec = (frameInfo.getPts() - ptsInChannel) / 1E06F;
        }
        // Main is preferred when idle. Decoding starts at the next chunk's begin, converted from
        // seconds to µs, e.g. 12.0 becomes 12000000.
        if (isThreadIdle(mainThread)) {
            if (DebugFlags.VERBOSE) Log.d("AE_COMMON",
                    "VideoPlayTrackManager_startOtherDecodeThreadifNeeed START Main Video " +
                            "DecoderThread....");
            startMainThread(nextChunk, Math.round(nextChunk.getPtsBegin() * 1E06F),
                    presentTimeSec);
            return true;
        } else if (isThreadIdle(maskThread)) {
            if (DebugFlags.VERBOSE) Log.d("AE_COMMON",
                    "VideoPlayTrackManager_startOtherDecodeThreadifNeeed START mask Video " +
                            "DecoderThread....");
            startMaskThread(nextChunk, Math.round(nextChunk.getPtsBegin() * 1E06F),
                    presentTimeSec);
            return true;
        } else {
            //没有空闲线程
            String msg = "VideoPlayTrackManager_startOtherDecodeThreadifNeeed_no avaliable decode" +
                    " thread for chunk."
                    + " decodeFrameIndexInChannel:"
                    + curFrameIndexInChunk + "" +
                    ", ptsInChannel:" + ptsInChannel
                    + ", playingChunk:" + playingChunk
                    + ", next Decoding chunk:" + nextChunk;

            Log.w("AE_COMMON", "VideoPlayTrackManager_startOtherDecodeThreadifNeeed" +
                    " " + "" +
                    "error.Illegal state:" + msg);
            return false;
        }
    }

    /**
     * Replaces any previous mask thread. It returns whatever waitSelfStarted reports, so the
     * caller blocks until the new thread signals its start.
     */
    public final boolean startMaskThread(Chunk chunk, long beginPtsInChannel, float presentionTimeDiffSec) {

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON",
                    "VideoPlayTrackManager_safeStartMaskThread,beginPtsInChannel:" + beginPtsInChannel
                            + "presentionTimeDiffSec:" + presentionTimeDiffSec + ",chunk:" + chunk
            );
        }
        initRenderer();
        releaseThread(maskThread);
        maskThread = new DecoderThread("MaskDecoder", this, renderEngine.getMaskSurface(),
                project, chunk, beginPtsInChannel, presentionTimeDiffSec, 2, System.currentTimeMillis());
        maskThread.start();
        return maskThread.waitSelfStarted();

    }

    /**
     * Null-safe; unlike stop, it does not wait or clear the field.
     */
    public final void releaseThread(DecoderThread thread) {
        if (thread != null) thread.release();
    }

    public final boolean isThreadRunning(DecoderThread thread) {
        return thread != null && thread.isRunning();
    }

    /**
     * 存在两个解码线程,当一个线程停止运行了,才能判定为空闲
     *
     * @return
     */
    public final boolean isThreadIdle(DecoderThread thread) {
        // Idle and running are separate checks on the thread; a null thread is idle and not
        // running.
        return thread == null || thread.isStopped();
    }

    /**
     * Forwarded to the listener's export progress callback.
     */
    public void onProgressUpdate(float progress, float totalDuration, int currentChunkIndex, float currentChunkProgressSec) {
        listener.onExportProgress(progress, totalDuration, currentChunkIndex, currentChunkProgressSec);
    }

    /**
     * Forwarded to the listener as a playback failure.
     */
    public void reportError(EffectException e) {
        listener.onPlayingFailed(e);
    }

    /**
     * Same sequence as startMaskThread, but on the main surface and the mainThread field.
     */
    public final boolean startMainThread(Chunk chunk, long beginPtsInChannel, float presentionTimeDiffSec) {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON",
                    "VideoPlayTrackManager_safeStartMainThread,beginPtsInChannel:" + beginPtsInChannel
                            + "presentionTimeDiffSec:" + presentionTimeDiffSec + ",chunk:" + chunk
            );
        }
        initRenderer();
        releaseThread(mainThread);
        mainThread = new DecoderThread("MainDecoder", this, renderEngine.getMainSurface(),
                project, chunk, beginPtsInChannel, presentionTimeDiffSec, 1, System.currentTimeMillis());
        mainThread.start();
        return mainThread.waitSelfStarted();
    }

    /**
     * 涉及解码线程间同步
     */
    public void synchFrameIndex(DecoderThread thread, FrameInfo showingFrame, long ptsInChannel, int chunkIndex, float currentChunkProgressSec) {
        //下面的变量为index值
        int currentIndex = showingFrame.getIndex();
        //for debug
        if (DebugFlags.DEBUG_PLAYBACK)
            Log.d("AE_PLAYBACK", thread.getName() + "_VideoPlayTrackManager_synchFramIndex_in chunkIndex:" + chunkIndex
                    + ", surface:" + thread.getSurfaceIndex()
                    + ", index(thread/synch):" + currentIndex + "/" + synchIndex + ", pts:" + ptsInChannel + ",currentChunkSec:"
                    + currentChunkProgressSec + "duration:"
                    + project.getVideoChannel().getChunksDuration()
            );

        // Channel mode can have both decoders in this method at once, so state changes happen
        // under synchLock.
        if (!isPlayingChunk2()) {
            //播放整个通道时,多轨上的帧需要在两个解码线程间同步
            synchronized (synchLock) {
                // Keeps the furthest pts either thread reported, so progress does not jump back:
                // after 5000000 and then 4960000 it stays 5.0 s.
                maxPts = Math.max(maxPts, ptsInChannel);
                float currentSec = maxPts / 1E06F;
                if (project.hasVideoChunk(currentIndex)) {
                    // The second thread to reach the same index renders with isSynch true and
                    // wakes the first.
                    if (synchIndex == currentIndex) {
                        if (DebugFlags.VERBOSE)
                            Log.d("AE_COMMON", thread.getName() +
                                    "_VideoPlayTrackManager_synchFramIndex_S_ok_AFTER_notify all_currentIndex:"
                                    + currentIndex + ",synchIndex:" + synchIndex);
                        renderChunk(thread, chunkIndex, currentChunkProgressSec, currentSec, true);
                        synchLock.notifyAll();
                    } else {
                        // The first thread to arrive records its index and waits; if 40 ms pass
                        // with no partner, it returns without rendering this frame.
                        synchIndex = currentIndex;
                        if (DebugFlags.VERBOSE)
                            Log.d("AE_COMMON", thread.getName() +
                                    "_VideoPlayTrackManager_synchFramIndex_S_WAITE_FIRST_COME__currentIndex:"
                                    + currentIndex + ",synchIndex:" + synchIndex);
                        try {
                            // wait releases synchLock, which lets the other thread enter and match
                            // the index.
                            synchLock.wait(40);
                        } catch (InterruptedException e) {
                            Log.w("AE_COMMON", thread.getName() +
                                    "_VideoPlayTrackManager_synchFramIndex_S_waite_timeout");
                        }
                    }
                } else {
                    // Frames that do not need pairing just update the index and render
                    // unsynchronized.
                    synchIndex = currentIndex;
                    if (DebugFlags.VERBOSE)
                        Log.d("AE_COMMON", thread.getName() +
                                "_VideoPlayTrackManager_synchFramIndex_S_ok_S not paraller:" + currentIndex
                                + ",synchIndex:" + synchIndex);
                    renderChunk(thread, chunkIndex, currentChunkProgressSec, currentSec, false);
                }
            }
            // Runs outside the lock after every frame. It tries to start a decoder for the
            // following chunk, and chunkIndex is used as a list position.
            startOtherDecodeThread(project.getVideoChannel().getChunks().get(chunkIndex), currentIndex, ptsInChannel);
        } else {
            // Single-chunk mode has one decoder, so no lock is taken; the frame is drawn by a
            // GpuRenderTask on the GL thread.
            maxPts = Math.max(maxPts, ptsInChannel);
            synchIndex = currentIndex;
            float currentSec = (float) maxPts / 1E06F;
            // 单个Chunk的情形
            Chunk chunk = editChunk;
            surfaceRef.get().queueEvent(new GpuRenderTask(this, thread));
            // Progress is relative to the chunk start, e.g. 11.2 - 10.0 = 1.2 s. The negated
            // comparison also resets NaN to 0.
            float chunkSec = currentSec - chunk.getPtsBegin();
            if (!(chunkSec >= 0)) {
                chunkSec = 0;
            }
            float timeSec = chunk.getPtsDuration();
            if (DebugFlags.DEBUG_PLAYBACK)
                Log.d("AE_LIFECYCLE", thread.getName() + "_VideoPlayTrackManager" +
                        "_synchFramIndex_onPlaying:" + chunkSec
                        + ", totalSec:" + timeSec + ",currentChunkSec:" + currentChunkProgressSec);
            listener.onPlaying(chunkSec, timeSec, chunkIndex, chunkSec);

        }

        // Needed in both modes because the surface only redraws on request.
        surfaceRef.get().requestRender();
    }

    /**
     * 判断哪个offscreen应该显示成当前chunk待渲染的offscreen，并提交渲染任务
     */
    public final void renderChunk(DecoderThread thread, int chunkIndex,
                             float currentChunkProgressSec, float currentSec, boolean isSynch) {
        //判断当前synchedIndex（playingIndex)靠近哪个Chunk
        ArrayList<Chunk> chunks = project.getVideoChannel().getChunksByIndex(synchIndex);
        // Up to two chunks cover synchIndex: the earlier is treated as previous, the second as
        // next.
        Chunk playingChunk = project.getVideoChannel().getChunks().get(chunkIndex);
        Chunk prevChunk = chunks.size() > 0 ? chunks.get(0) : null;
        Chunk nextChunk = chunks.size() > 1 ? chunks.get(1) : null;
        // A lone chunk at the shared index that is not the reporting chunk only causes a warning;
        // the render task is still queued.
        if (prevChunk != null && (nextChunk == null)
                && playingChunk.getChunkIndex() != prevChunk.getChunkIndex()) {
            Log.w("AE_PLAYBACK", thread.getName() + "_VideoPlayTrackManager_synchFramIndex_skip_render");
        }
        DecoderThread playingThread = thread;
        //如果存在两个线程的情况
        if (prevChunk != null && nextChunk != null && mainThread != null && maskThread != null) {
            playingThread = mainThread.getChunk() == prevChunk ? mainThread : maskThread;
        }
        // -1 tells the render task that no thread surface is available.
        int playingSurfaceIndex = (playingThread != null) ? (playingThread.getSurfaceIndex()) : -1;
        Runnable renderTask = new SynchFrameRenderTask(this, playingChunk, thread, prevChunk, nextChunk, playingSurfaceIndex, chunkIndex, isSynch);
        surfaceRef.get().queueEvent(renderTask);
        //通道总时长
        float timeSec = project.getVideoChannel().getChunksDuration() + DebugFlags.DURATION_OFFSET_SEC;
        // One chunk always reports progress. With two, the index distances are compared: for prev
        // ending at 100, next beginning at 90 and synchIndex 98, 2 <= 8 picks nextChunk, so only
        // the thread playing it reports.
        boolean isPlayign = (prevChunk == null || nextChunk == null)
                || ((Math.abs(synchIndex - prevChunk.getEnd()) <= Math.abs(synchIndex - nextChunk.getBegin()))
                ? nextChunk
                : prevChunk) == playingChunk;
        if (isPlayign) {
            //两个Chunk时只回调被判定为正在播放的那个
            listener.onPlaying(currentSec, timeSec, chunkIndex, currentChunkProgressSec);
            if (DebugFlags.DEBUG_PLAYBACK)
                Log.d("AE_LIFECYCLE", thread.getName() +
                        "_VideoPlayTrackManager_synchFramIndex_OnPlaying_chunkIndex:"
                        + playingChunk.getChunkIndex() + ", cuurentSec:" + currentSec + ", " +
                        "totalDuration:" + timeSec + ", currentChunkSec:" + currentChunkProgressSec);
        }

    }

    /**
     * Advances the shared index by one and queues a ChunkRenderTask for the new chunk on the GL
     * thread.
     */
    public void onChunkStarted(DecoderThread thread, int frameNum, Chunk chunk) {
        synchIndex++;
        surfaceRef.get().queueEvent(new ChunkRenderTask(this, chunk, thread));
    }

    /**
     * Puts the preview bitmap on the given surface index, redraws, and reports the seek time
     * converted from µs to seconds.
     */
    public void renderBitmap(Bitmap overlay,Chunk playingChunk,int playingSurfaceIndex,long pts) {
        renderEngine.setBitmapOverlay(overlay,playingChunk,playingSurfaceIndex);
        surfaceRef.get().requestRender();
        listener.onSeeked(playingChunk,overlay,pts / 1E06F);
    }

    /**
     * Forwarded to the listener unchanged.
     */
    public void onPlayProgress(float sec, float duration, int chunkIndex, float chunkSec) {
        listener.onPlaying(sec, duration, chunkIndex, chunkSec);
    }


}
