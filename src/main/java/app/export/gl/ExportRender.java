/*
 * Renders decoded video frames into a video encoder's input surface on a dedicated Looper thread
 * that creates and holds the EGL context. setProject starts that thread and posts the start
 * message, which prepares the encoder, makes an EGL window surface on its input current, creates a
 * texture and SurfaceTexture/Surface for each enabled track, and initialises the filter. Producers
 * write into the main and mask Surfaces and report each frame's metadata through frameArrived;
 * onFrameAvailable then draws the recorded frame through the filter, stamps its pts and swaps it
 * to the encoder. Tailer frames, end of stream and stop arrive as handler messages and run on the
 * render thread.
 */
package app.export.gl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import cn.jaltetra.ae.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

import app.export.DebugFlags;
import app.audio.ExportEncoder;
import engine.video.edit.gpu.filter.GPUPlayerFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;
import app.project.Chunk;
import app.project.Project;
import app.project.RenderFrameInfo;
import app.project.VideoChannel;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class ExportRender implements Runnable, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Bit flags for surfaceFlags that can be ORed together, so a value of 3 makes createSurfaces
     * build both the main and the mask surfaces.
     */
    public static final int EXPORT_RENDER_SURFACE_MAIN_TRACK = 1;

    public static final int EXPORT_RENDER_SURFACE_MASK_TRACK = 2;

    /**
     * Producer side of mainSurfaceTexture, handed out by getMainSurface; it stays null until
     * handleStartExport runs with the main bit set.
     */
    public Surface mainSurface;

    public Surface maskSurface;

    /**
     * Texture names from createTexture; both are generated whatever surfaceFlags holds, and both
     * are deleted together in handleStopExport.
     */
    public int mainTextureId;

    public int maskTextureId;

    public SurfaceTexture maskSurfaceTexture;

    public SurfaceTexture mainSurfaceTexture;

    /**
     * Guards handler, handlerReady and running as they pass between startRecording and the render
     * thread's run.
     */
    public Object startLock = new Object();

    public boolean handlerReady = false;

    public RenderHandler handler;

    public boolean running = false;

    public int surfaceFlags;

    public int width;

    public int height;

    public GPUPlayerFilter imageFilter;

    /**
     * Direct, native-order float buffers; textureBuffer is the one passed to the filter in
     * drawFrame, and adjustImageScaling rewrites both in place.
     */
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;
    /**
     * Four clip-space corners as (x, y) pairs, in the order bottom-left, bottom-right, top-left,
     * top-right.
     */
    public static final float[] CUBE_VERTICES = {
        -1.0F, -1.0F,
        1.0F, -1.0F,
        -1.0F, 1.0F,
        1.0F, 1.0F,
    };

    public int mOutputWidth;

    public int mOutputHeight;

    /**
     * Source frame size, used as the divisor in adjustImageScaling's ratios.
     */
    public int inputWidth;

    public int inputHeight;

    public Rotation mRotation;

    public boolean flipHorizontal;

    public boolean flipVertical;

    /**
     * Picks the branch in adjustImageScaling: CENTER_CROP trims the texture coordinates, and any
     * other type shrinks the vertex quad instead.
     */
    public GPUImage.ScaleType mScaleType = GPUImage.ScaleType.CENTER_CROP;

    /**
     * Tasks queued by runOnDraw from any thread and drained on the render thread inside drawFrame;
     * the queue object itself serves as the lock.
     */
    public final Queue<Runnable> pendingTasks;

    public EncoderWindowSurface encoderSurface;

    public EglCore eglCore;

    public Project project;

    /**
     * Metadata for the next main and mask frames, set by frameArrived and consumed and reset to
     * null by onFrameAvailable; both are guarded by frameLock.
     */
    public RenderFrameInfo mainFrame;

    public RenderFrameInfo maskFrame;

    public final Object frameLock = new Object();

    public boolean drawing = false;

    public final Object tailerLock = new Object();

    /**
     * Set while handleTailerFrame draws under tailerLock; onTailerArrived checks it before posting
     * another tailer.
     */
    public boolean tailerPending = false;

    public Object glCreateLock = new Object();

    /**
     * Set by handleStartExport once the EGL context, textures, surfaces and filter exist; guarded
     * by glCreateLock.
     */
    public boolean glCreated = false;

    /**
     * Curve name last loaded into imageFilter; drawFrame reloads only when a chunk's name differs,
     * so consecutive chunks that share a filter load it once.
     */
    public String currentFilterName;

    public Context context;

    public ExportEncoder videoEncoder;

    public VideoChannel channel;

    /**
     * Blocks the caller until handleStartExport has set glCreated, after which getMainSurface and
     * getMaskSurface return their Surfaces; it returns at once if the flag is already set. An
     * interrupt is logged and the method returns without waiting further.
     */
    public void awaitGlCreated() {
        synchronized (glCreateLock) {
            if (!glCreated) {
                try {
                    Log.d("AE_EXPORT_MANAGER", "ExportGLRender_waitGLCreate_waiting for create gl");
                    glCreateLock.wait();
                    Log.d("AE_EXPORT_MANAGER", "ExportGLRender_waitGLCreate_gl created,gl ready");
                } catch (InterruptedException e) {
                    Log.w("AE_COMMON", "ExportGLRender_waitGLCreate_  error:" + e.getMessage());
                }
            }
            glCreateLock.notifyAll();
        }
    }

    /**
     * Only stores settings and fills the geometry buffers; no thread, GL context or surface exists
     * until setProject. surfaceFlags is the EXPORT_RENDER_SURFACE_* bit mask.
     */
    public ExportRender(int surfaceFlags, ExportEncoder videoEncoder, int width, int height, GPUImageFilter filter, Context context
    ) {
        this.videoEncoder = videoEncoder;
        this.surfaceFlags = surfaceFlags;
        this.width = width;
        this.height = height;
        this.mOutputWidth = width;
        this.mOutputHeight = height;
        this.context = context;

        pendingTasks = new LinkedList<Runnable>();
        this.imageFilter = (GPUPlayerFilter) filter;

        vertexBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(CUBE_VERTICES).position(0);

        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Computes the initial vertex and texture buffers with no rotation and no flip.
        setRotationAndFlip(Rotation.NORMAL, false, false);
    }

    /**
     * Runs on the render thread for MSG_VIDEO_EOS. A false argument does nothing; true calls
     * requestFrame(true), the end-of-stream counterpart of the requestFrame(false) that follows
     * each drawn frame.
     */
    public final void handleVideoEos(boolean videoEos) {
        if (!videoEos) {
            return;
        }
        Log.d("AE_EXPORT_MANAGER", "handleVideoChannelEos.tailerEos:" + videoEos);
        videoEncoder.requestFrame(true);
    }

    /**
     * Must run with the EGL context current, which holds because initRender runs after makeCurrent
     * in handleStartExport; both names are generated even when only one track flag is set.
     */
    public final void createTexture() {
        int[] mainTexture = new int[1];
        GLES20.glGenTextures(1, mainTexture, 0);
        mainTextureId = mainTexture[0];


        int[] maskTexture = new int[1];
        GLES20.glGenTextures(1, maskTexture, 0);
        maskTextureId = maskTexture[0];

    }

    /**
     * Callable from any thread; the task runs on the render thread at the start of the next
     * drawFrame, after glClear.
     */
    public void runOnDraw(final Runnable runnable) {
        synchronized (pendingTasks) {
            pendingTasks.add(runnable);
        }
    }

    /**
     * Fires for either SurfaceTexture but always draws from the pair recorded by frameArrived, not
     * from the texture that signalled. It holds frameLock for the whole draw, so frameArrived
     * cannot replace mainFrame or maskFrame mid-draw, and it then clears both and notifies
     * waiters.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", Thread.currentThread()
                    .getId() + "_ExportGLRender_onFrameAvailable:" + surfaceTexture + "");
        }

        synchronized (frameLock) {
            if (mainFrame != null && maskFrame != null) {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_EXPORT_MANAGER",
                            Thread.currentThread()
                                    .getId() + "_ExportGLRender_Draw__both_main:" + describeFrame(mainFrame) + ",mask:" + describeFrame(
                                    maskFrame));
                }
                // Both tracks have metadata: the main frame's info drives the draw, and maskFrame
                // is only cleared.
                drawing = true;
                drawFrame(mainFrame, false);
                mainSurfaceTexture.updateTexImage();
                maskSurfaceTexture.updateTexImage();
                maskFrame = null;
                mainFrame = null;
            } else if (mainFrame == null && maskFrame == null) {
                Log.w("AE_EXPORT_MANAGER",
                        Thread.currentThread()
                                .getId() + "_ExportGLRender_Draw_NONE main:" + describeFrame(mainFrame) + ",mask:" + describeFrame(
                                maskFrame));
            } else {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_EXPORT_MANAGER",
                            Thread.currentThread()
                                    .getId() + "_ExportGLRender_Draw__One_main:" + describeFrame(mainFrame) + ",mask:" + describeFrame(
                                    maskFrame));
                }

                drawing = true;
                // Exactly one track has metadata, and that frame is drawn; the mask texture is
                // updated whenever its SurfaceTexture exists, even when only mainFrame was set.
                drawFrame(mainFrame != null ? mainFrame : maskFrame, false);
                if (mainFrame != null) {
                    mainSurfaceTexture.updateTexImage();
                }
                if (maskSurfaceTexture != null) {
                    maskSurfaceTexture.updateTexImage();
                }
                maskFrame = null;
                mainFrame = null;
            }
            drawing = false;
            frameLock.notifyAll();
        }

    }

    /**
     * Refits the quad so the input keeps its aspect ratio in the output: it scales the input by
     * the larger axis ratio so it covers the output, then either crops the texture coordinates or
     * shrinks the vertices. Example with no rotation, a 720x720 output and a 1280x720 input: the
     * ratios are 0.5625 and 1.0, the max is 1.0, the scaled size is 1280x720, ratioWidth is 1.778
     * and ratioHeight is 1.0, so distHorizontal = (1 - 0.5625) / 2 = 0.21875 and distVertical = 0.
     */
    public final void adjustImageScaling() {

        float outputWidth = mOutputWidth;
        float outputHeight = mOutputHeight;
        // A quarter turn swaps the output axes before the comparison, so a 720x1280 output under
        // ROTATION_90 is treated as 1280x720.
        if (mRotation == Rotation.ROTATION_270 || mRotation == Rotation.ROTATION_90) {
            outputWidth = mOutputHeight;
            outputHeight = mOutputWidth;
        }

        float ratio1 = outputWidth / inputWidth;
        float ratio2 = outputHeight / inputHeight;
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(inputWidth * ratioMax);
        int imageHeightNew = Math.round(inputHeight * ratioMax);

        float ratioWidth = imageWidthNew / outputWidth;
        float ratioHeight = imageHeightNew / outputHeight;

        float[] cube = CUBE_VERTICES;
        float[] textureCords = TextureRotationUtil.getRotation(mRotation, flipHorizontal, flipVertical);
        if (mScaleType == GPUImage.ScaleType.CENTER_CROP) {
            // Each dist is the fraction trimmed from both ends of its axis; 0 means that axis is
            // not cropped.
            float distHorizontal = (1 - 1f / ratioWidth) / 2;
            float distVertical = (1 - 1f / ratioHeight) / 2;
            textureCords = new float[]{
                flipCoordinate(textureCords[0], distHorizontal), flipCoordinate(textureCords[1], distVertical),
                flipCoordinate(textureCords[2], distHorizontal), flipCoordinate(textureCords[3], distVertical),
                flipCoordinate(textureCords[4], distHorizontal), flipCoordinate(textureCords[5], distVertical),
                flipCoordinate(textureCords[6], distHorizontal), flipCoordinate(textureCords[7], distVertical),
            };
        } else {
            // Outside CENTER_CROP the texture stays whole, and the quad's corners are divided
            // instead, x by ratioHeight and y by ratioWidth.
            cube = new float[]{
                CUBE_VERTICES[0] / ratioHeight, CUBE_VERTICES[1] / ratioWidth,
                CUBE_VERTICES[2] / ratioHeight, CUBE_VERTICES[3] / ratioWidth,
                CUBE_VERTICES[4] / ratioHeight, CUBE_VERTICES[5] / ratioWidth,
                CUBE_VERTICES[6] / ratioHeight, CUBE_VERTICES[7] / ratioWidth,
            };
        }

        vertexBuffer.clear();
        vertexBuffer.put(cube).position(0);
        textureBuffer.clear();
        // Writes a fixed mapping, (0,1), (1,1), (0,0), (1,0), one pair for each CUBE_VERTICES
        // corner.
        textureBuffer.put(new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F}).position(0);
    }

    /**
     * Moves a 0 coordinate in to dist and any nonzero one to 1 - dist; with dist 0.21875, 0
     * becomes 0.21875 and 1 becomes 0.78125, which keeps the middle 56.25% of that axis.
     */
    public final float flipCoordinate(float value, float distHorizontal) {
        return value != 0 ? (1 - distHorizontal) : distHorizontal;
    }

    /**
     * Order matters here: the SurfaceTextures need the texture names first, and the filter is
     * initialised last at the output size. The caller must already have made the EGL context
     * current.
     */
    public final void initRender() {
        createTexture();
        createSurfaces();
        Log.d("AE_EXPORT_MANAGER", "gl for export is ready");
        imageFilter.init();
        imageFilter.onOutputSizeChanged(mOutputWidth, mOutputHeight);
    }

    @Override
    public void run() {
        // The Looper must exist before the Handler is built, because the Handler binds to this
        // thread's Looper.
        Looper.prepare();
        synchronized (startLock) {
            handler = new RenderHandler(this);
            handlerReady = true;
            running = true;
            // Releases startRecording, which waits on startLock until handlerReady is true.
            startLock.notifyAll();
            Log.d("AE_EXPORT_MANAGER", "export glRender thread created");
        }
        // Processes messages until handleStopExport or MSG_QUIT quits the Looper; afterwards the
        // fields are reset so running reads false again.
        Looper.loop();
        //end of render thread

        synchronized (startLock) {
            running = false;
            handlerReady = false;
            handler = null;
        }
    }

    /**
     * Creates a SurfaceTexture and its producer Surface only for each track whose bit is set, so
     * an unset bit leaves that pair null; each SurfaceTexture reports new frames to
     * onFrameAvailable.
     */
    public final void createSurfaces() {

        if ((surfaceFlags & EXPORT_RENDER_SURFACE_MAIN_TRACK) == EXPORT_RENDER_SURFACE_MAIN_TRACK) {
            mainSurfaceTexture = new SurfaceTexture(mainTextureId);
            mainSurfaceTexture.setOnFrameAvailableListener(this);
            mainSurface = new Surface(mainSurfaceTexture);
            if (DebugFlags.VERBOSE) {
                Log.d("AE_EXPORT_MANAGER", "ExportGLRender_createSurface_mainSurfaceTexture");
            }
        }

        if ((surfaceFlags & EXPORT_RENDER_SURFACE_MASK_TRACK) == EXPORT_RENDER_SURFACE_MASK_TRACK) {
            maskSurfaceTexture = new SurfaceTexture(maskTextureId);
            maskSurfaceTexture.setOnFrameAvailableListener(this);
            maskSurface = new Surface(maskSurfaceTexture);
            if (DebugFlags.VERBOSE) {
                Log.d("AE_EXPORT_MANAGER", "ExportGLRender_createSurface_maskSurfaceTexture");
            }
        }
    }


    /**
     * Null until handleStartExport has run on the render thread; awaitGlCreated blocks until that
     * point.
     */
    public Surface getMainSurface() {
        return mainSurface;
    }

    public Surface getMaskSurface() {
        return maskSurface;
    }

    public GPUPlayerFilter getImageFilter() {
        return imageFilter;
    }

    /**
     * Runs on the render thread for MSG_START_EXPORT. The encoder is prepared before its input
     * Surface is fetched, that Surface is wrapped as the EGL window target and made current, and
     * only then are GL objects created. glCreated is set last, so a waiter woken by it finds the
     * surfaces already in place.
     */
    public final void handleStartExport() {
        Log.i("AE_COMMON", "RenderEncoder_handleStartExport()");
        videoEncoder.prepare();
        Surface videoEncoderSurface = videoEncoder.getInputSurface();

        eglCore = new EglCore(null, 1);
        encoderSurface = new EncoderWindowSurface(eglCore, videoEncoderSurface, true);
        encoderSurface.makeCurrent();

        initRender();

        synchronized (glCreateLock) {
            glCreated = true;
            glCreateLock.notifyAll();
        }
    }

    /**
     * Stopping the encoder before quitting the looper means nothing is drawn after stop. The GL
     * objects are released here, on the render thread, while the context is still current.
     */
    public final void handleStopExport() {
        videoEncoder.stopEncode();
        imageFilter.destroy();
        // One call deletes both texture names created by createTexture.
        GLES20.glDeleteTextures(2, new int[]{mainTextureId, maskTextureId}, 0);
        if (mainSurface != null) mainSurface.release();
        if (mainSurfaceTexture != null) mainSurfaceTexture.release();
        if (maskSurface != null) maskSurface.release();
        if (maskSurfaceTexture != null) maskSurfaceTexture.release();
        encoderSurface.releaseEglSurface();
        eglCore.release();
        // Quitting here makes run() return from Looper.loop and clear the handler fields.
        Looper.myLooper().quit();
    }

    /**
     * Starts the render thread and blocks until it has created its Handler, so the caller can post
     * messages as soon as this returns. If running is already true, it returns without starting
     * another thread.
     */
    public final void startRecording() {
        Log.i("AE_COMMON", "RenderEncoder_startRecording()");
        if (running) {
            Log.w("AE_COMMON", "renderEncoder thread already running");
            return;
        }

        new Thread(this, "RenderEncoderThead").start();
        synchronized (startLock) {
            // The while loop re-checks handlerReady after each wake, so the wait ends only once
            // the Handler exists.
            while (!handlerReady) {
                try {
                    Log.d("AE_EXPORT_MANAGER", "waiting for gl thread starting");
                    startLock.wait();
                    Log.d("AE_EXPORT_MANAGER", "gl thread started.Handle is ready");
                } catch (InterruptedException ie) {
                    Log.w("AE_COMMON", "waitGLCreate error:" + ie.getMessage());
                }
            }
        }
    }

    /**
     * Posts MSG_STOP_EXPORT, so teardown runs on the render thread after any messages already
     * queued; this needs the handler created through setProject.
     */
    public void requestStop() {
        Message msg = handler.obtainMessage(RenderHandler.MSG_STOP_EXPORT);
        handler.sendMessage(msg);
    }

    /**
     * Starts an export. startRecording blocks until the handler exists, so posting
     * MSG_START_EXPORT straight afterwards is valid; the GL setup then happens asynchronously on
     * the render thread.
     */
    public void setProject(Project project) {
        this.project = project;
        startRecording();
        Message msg = handler.obtainMessage(RenderHandler.MSG_START_EXPORT);
        handler.sendMessage(msg);
    }

    /**
     * Records metadata for the next main and mask frames and replaces any pair not yet drawn.
     * Either argument may be null, and onFrameAvailable picks its draw case from which ones are
     * set.
     */
    public void frameArrived(RenderFrameInfo mainFrameInfo, RenderFrameInfo maskFrameInfo) {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "ExportGLRender_frameArrived_mainFrame:" + describeFrame(
                    mainFrameInfo) + ",mask:" + describeFrame(maskFrameInfo));
        }

        synchronized (frameLock) {
            if (drawing) {
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_EXPORT_MANAGER",
                            Thread.currentThread()
                                    .getId() + "_ExportGLRender_frameArrived_waite_ main:" + describeFrame(
                                    mainFrameInfo) + " mask:" + describeFrame(
                                    maskFrameInfo));
                }
                try {
                    frameLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (DebugFlags.VERBOSE) {
                    Log.d("AE_EXPORT_MANAGER",
                            Thread.currentThread()
                                    .getId() + "_ExportGLRender_ExportGLRender_frameArrived_wakeup_ main:" + describeFrame(
                                    mainFrameInfo) + " mask:" + describeFrame(maskFrameInfo));
                }

            }

            setRenderFrame(mainFrameInfo, true);
            setRenderFrame(maskFrameInfo, false);

        }

    }

    public final String describeFrame(RenderFrameInfo frameInfo) {
        return frameInfo != null ? frameInfo.simpleString() : "null";
    }

    /**
     * Draws one frame into the encoder surface on the render thread. It switches the curve filter
     * when the chunk's filter name has changed, runs queued tasks, latches both SurfaceTextures,
     * draws through imageFilter with the chunk's transform, then stamps pts and swaps. isTailer
     * goes to setPreviewEnabled, false for normal frames and true for tailer frames.
     */
    @SuppressLint("WrongCall") public final void drawFrame(final RenderFrameInfo frame, final boolean isTailer) {

        final long index = frame.getIndex();
        final long pts = frame.getPts();
        final Chunk firstChunk = frame.getFirstChunk();
        final Chunk secondChunk = frame.getSecondChunk();
        final Chunk curChunk = frame.getCurrentChunk();
        final int surface = frame.getSurfaceName();
        final int firstSurface = frame.getFirstSurfaceName();

        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", Thread.currentThread()
                    .getId() + "_ExportGLRender_drawFrame. index:" + index + ",\t" +
                    "pts:" + pts + "\t" +
                    ",tailer:" + isTailer);
        }

        if (curChunk != null) {
            // The name check runs on every frame with a current chunk. On IOException the name is
            // still recorded, so that name is not retried on later frames.
            if (!curChunk.getFilterName().equals(currentFilterName)) {
                try {
                    imageFilter.loadFilter(context, curChunk.getFilterName());
                    // The filter passed here is imageFilter itself, so the queued task destroys
                    // and re-initialises that same object on this thread before drawing.
                    queueFilterChange(imageFilter);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                currentFilterName = curChunk.getFilterName();
            }
        }

        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        // Runs after glClear and before drawing, so a filter change queued just above applies to
        // this frame.
        runPendingTasks(pendingTasks);
        getImageFilter().setPreviewEnabled(isTailer);
        mainSurfaceTexture.updateTexImage();
        maskSurfaceTexture.updateTexImage();

        // Uses the chunk's video-file transform when there is a current chunk, and otherwise the
        // identity matrix.
        float[] mtx =new float[16];
        if(curChunk!=null){
            mtx = curChunk.getVideoFile().getTransformMatrix();
        }else{
            Matrix.setIdentityM(mtx, 0);
        }

        imageFilter.drawFrame(
                mainTextureId,
                maskTextureId,
                mtx,
                textureBuffer,
                null,
                false,
                firstChunk,
                secondChunk,
                surface,
                (int) index,
                false,
                curChunk,
                firstSurface);

        // pts is scaled by 1000 for the surface timestamp, so a pts of 40000 becomes 40000000;
        // swapBuffers then hands the drawn frame to the encoder surface.
        encoderSurface.setPresentationTime(pts * 1000);
        encoderSurface.swapBuffers();

        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "ExportGLRender_drawFram_drainEncoder");
        }

        // Signals the encoder after each drawn frame with false; handleVideoEos sends true at end
        // of stream.
        videoEncoder.requestFrame(false);
    }

    /**
     * Called off the render thread. It enables preview on the filter straight away, but only a
     * true tailerEos posts MSG_VIDEO_EOS.
     */
    public void onVideoEos(Boolean tailerEos) {
        if (DebugFlags.VERBOSE) {
            Log.i("AE_EXPORT_MANAGER", "ExportGLRender_videoChannelEos_tailerEos:" + tailerEos);
        }
        getImageFilter().setPreviewEnabled(true);
        if (tailerEos) {
            Message msg = handler.obtainMessage(RenderHandler.MSG_VIDEO_EOS, tailerEos);
            handler.sendMessage(msg);
        }
    }

    public final String trackName(boolean isMainTrack) {
        return isMainTrack ? "MainTrack" : "MaskTrack";
    }

    /**
     * The caller must hold frameLock, as frameArrived does; a null rdInfo clears that track.
     */
    public final void setRenderFrame(RenderFrameInfo rdInfo, boolean mainTrack) {
        if (mainTrack) {
            mainFrame = rdInfo;
        } else {
            maskFrame = rdInfo;
        }

        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", Thread.currentThread()
                    .getId() + "_ExportGLRender_setRenderFrameInfo:" + trackName(mainTrack) + " RenderFrame:" + describeFrame(rdInfo));
        }
    }

    /**
     * Posts a tailer frame to the render thread. If a tailer draw is marked pending, it first
     * waits up to 1000 ms on tailerLock and then posts whether or not that draw finished.
     */
    public void onTailerArrived(RenderFrameInfo tailerFrameInfo) {
        if (DebugFlags.VERBOSE) {
            Log.d("AE_EXPORT_MANAGER", "ExportGLRender_tailerArrived_tailerFrameInfo:" + tailerFrameInfo);
        }
        synchronized (tailerLock) {
            if (tailerPending) {
                try {
                    tailerLock.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Message msg = handler.obtainMessage(RenderHandler.MSG_TAILER, tailerFrameInfo);
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs on the render thread for MSG_TAILER. It draws with isTailer true while holding
     * tailerLock, then wakes any waiters in onTailerArrived.
     */
    public final void handleTailerFrame(RenderFrameInfo tailerFrameInfo) {
        synchronized (tailerLock) {
            if (DebugFlags.VERBOSE) {
                Log.d("AE_EXPORT_MANAGER", "ExportGLRender_handleTailerFrameArrived_tailerFrameInfo:" + tailerFrameInfo);
            }
            tailerPending = true;
            drawFrame(tailerFrameInfo, true);
            tailerPending = false;
            tailerLock.notifyAll();
        }
    }

    /**
     * Queues a swap to filter for the next drawFrame: the current filter is destroyed, the new one
     * becomes imageFilter and is initialised at the output size, all on the render thread where GL
     * is current.
     */
    public void queueFilterChange(final GPUImageFilter filter) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                final GPUImageFilter oldFilter = getImageFilter();
                imageFilter = (GPUPlayerFilter) filter;
                if (oldFilter != null) {
                    oldFilter.destroy();
                }
                getImageFilter().init();
                getImageFilter().onOutputSizeChanged(mOutputWidth, mOutputHeight);
            }
        });
    }

    /**
     * Recomputes the buffers immediately, on the calling thread.
     */
    public void setRotation(final Rotation rotation) {
        mRotation = rotation;
        adjustImageScaling();
    }

    public void setRotationAndFlip(
            final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    public void setChannel(VideoChannel channel) {
        this.channel = channel;
    }

    /**
     * Dispatches render-thread messages to ExportRender. It holds the render only weakly, so a
     * message that arrives after the render has been collected is logged and dropped.
     */
    private static class RenderHandler extends Handler {
        private static final int MSG_START_EXPORT = 100;
        private static final int MSG_VIDEO_EOS = 103;
        private static final int MSG_STOP_EXPORT = 104;
        private static final int MSG_TAILER = 105;
        private static final int MSG_QUIT = 110;

        public WeakReference<ExportRender> renderRef;

        public RenderHandler(ExportRender render) {
            renderRef = new WeakReference<>(render);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            ExportRender render = renderRef.get();
            if (render == null) {
                Log.w("AE_COMMON", "ExportGLRender.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_EXPORT:
                    render.handleStartExport();
                    break;
                case MSG_STOP_EXPORT:
                    render.handleStopExport();
                    break;
                case MSG_TAILER:
                    render.handleTailerFrame((RenderFrameInfo) msg.obj);
                    break;
                case MSG_VIDEO_EOS:
                    // msg.obj is the Boolean posted by onVideoEos, unboxed here.
                    render.handleVideoEos((boolean) msg.obj);
                    break;
                case MSG_QUIT:
                    Looper.myLooper()
                            .quit();
                    break;
                default:
                    // Any unknown message code is treated as a programming error.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    /**
     * Drains the queue under its own lock, so runOnDraw callers block until the drain ends; tasks
     * added by a running task are drained in the same pass.
     */
    public final void runPendingTasks(Queue<Runnable> tasks) {
        synchronized (tasks) {
            while (!tasks.isEmpty()) {
                tasks.poll()
                        .run();
            }
        }
    }
}
