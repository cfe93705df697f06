/*
 * Draws video frames on the GL thread. Main and mask video decode into SurfaceTextures bound to
 * textures made in onSurfaceCreated. Each onDrawFrame latches the newest image from both and
 * passes the two textures, the chunk's transform matrix and the current frame state to a
 * GPUPlayerFilter. Other threads set that state through setFrameIndexInChannel or setBitmapFrame
 * and queue GL work with runOnDraw, which is drained at the start of the next draw. waitForGlReady
 * blocks until onSurfaceCreated has made the textures and surfaces, which getMainSurface and
 * getSecondarySurface cannot return before then.
 */
package cn.jaltetra.ae.gpuimage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import app.export.DebugFlags;
import engine.video.edit.gpu.SetFilterTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import engine.video.edit.gpu.filter.GPUPlayerFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;
import app.project.Chunk;
import app.project.VideoChannel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint({"WrongCall"})
@TargetApi(14)
public class GPUPlayerRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    // Full-screen quad as x,y pairs in clip space: bottom-left, bottom-right, top-left, top-right.
    public static final float[] CUBE_VERTICES = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public final double aspectRatio = 1.7777777910232544d;
    public int channelIndex;
    public Chunk currentChunk;
    public GPUPlayerFilter filter;
    public Chunk filterChunk;
    public String filterName;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public VideoChannel frameListener;
    // Set by setBitmapFrame, passed to the filter on the next draw, then cleared, so the filter
    // sees true for one frame per new bitmap.
    public boolean frameUpdated;
    public int inputHeight;
    public int inputWidth;
    public boolean isTransition;
    public Chunk transitionChunk;
    public int transitionIndex;
    public final Object frameLock = new Object();
    public int imageTextureId = -1;
    public int frameIndex = 0;
    public int lastFrameIndex;
    public Bitmap bitmap;
    public Chunk bitmapChunk;
    public boolean glReady = false;
    // Guards glReady; onSurfaceCreated notifies on it and waitForGlReady waits on it.
    public Object glReadyLock;
    public Surface mainSurface;
    public SurfaceTexture mainSurfaceTexture;
    public int mainTextureId;
    public Context mContext;
    public int mOutputHeight;
    public int mOutputWidth;
    public SurfaceTexture maskSurfaceTexture;
    public int maskTextureId;
    public GPUImage.ScaleType mScaleType = GPUImage.ScaleType.CENTER_CROP;
    public Rotation mRotation;
    public SurfaceTexture mSurfaceTexture = null;
    public Surface maskSurface;
    public float clearRed;
    public float clearGreen;
    public float clearBlue;
    public int surfaceFlags;
    public int transitionTextureId;
    // Each queue serves as its own lock; producers add from any thread and runAll drains it on the
    // GL thread.
    public final Queue<Runnable> runOnDraw;
    public final Queue<Runnable> runOnDrawEnd;
    // Direct, native-order float buffers, as GL needs for client-side vertex arrays.
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureBuffer;

    public enum TextureIDType {
        unkown,
        mainVideoTextureId,
        maskVideoTextureId,
        transitionTextureId
    }

    public GPUPlayerRender(GPUImageFilter imageFilter, int systemFlags, Context context) {
        this.clearRed = 0.0f;
        this.clearGreen = 0.0f;
        this.clearBlue = 0.0f;
        this.filterName = "curve/default.acv";
        this.glReadyLock = new Object();
        this.frameUpdated = false;
        this.surfaceFlags = systemFlags;
        this.mContext = context;
        // The cast throws ClassCastException unless the filter passed in is a GPUPlayerFilter.
        this.filter = (GPUPlayerFilter) imageFilter;
        this.runOnDraw = new LinkedList<>();
        this.runOnDrawEnd = new LinkedList<>();

        // 4 bytes per float: 8 vertex floats take 32 bytes.
        this.vertexBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        this.vertexBuffer.put(CUBE_VERTICES).position(0);

        this.textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // Must follow both buffer allocations, because calculateVertices writes both. Sizes are
        // still zero here, so the math yields NaN, but under CENTER_CROP the vertex buffer still
        // gets CUBE_VERTICES and the texture buffer the fixed coordinates.
        setRotationAndFlip(Rotation.NORMAL, false, false);
    }

    // glReady is checked and waited on under the same lock that onSurfaceCreated notifies on, so
    // the notify cannot slip in between the check and the wait.
    public void waitForGlReady() {
        synchronized (this.glReadyLock) {
            if (!this.glReady) {
                try {
                    this.glReadyLock.wait();
                } catch (InterruptedException e) {
                    Log.w("AE_COMMON", "glSurfaceViewGLReadySynchObject error" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    public Surface getSecondarySurface() {
        return this.maskSurface;
    }

    // Needs the GL context current, so it runs in onSurfaceCreated, ahead of initSurfaceTextures,
    // which binds SurfaceTextures to these names.
    public final void createTexture() {
        int[] textureIdStore = new int[1];
        GLES20.glGenTextures(1, textureIdStore, 0);
        this.mainTextureId = textureIdStore[0];
        GLES20.glGenTextures(1, textureIdStore, 0);
        this.maskTextureId = textureIdStore[0];
        GLES20.glGenTextures(1, textureIdStore, 0);
        this.transitionTextureId = textureIdStore[0];
    }

    // Locks the same queue object that runAll holds while draining, so adds from other threads
    // never interleave with a drain.
    public void runOnDraw(Runnable runnable) {
        synchronized (this.runOnDraw) {
            this.runOnDraw.add(runnable);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Reloads only when the chunk's filter name differs from the last one recorded. setFilter
        // queues a task that runAll then runs later in this same frame.
        if (this.filterChunk != null && !this.filterChunk.getFilterName().equals(this.filterName)) {
            try {
                this.filter.loadFilter(this.mContext, this.filterChunk.getFilterName());
                setFilter(this.filter);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Updated even when loadFilter throws, so a file that fails to load is not retried on
            // every frame.
            this.filterName = this.filterChunk.getFilterName();
        }
        // Cleared before queued tasks run, so anything they draw is not wiped.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        runAll(this.runOnDraw);
        // Without a current chunk the identity matrix leaves the quad untransformed; with one, the
        // fresh array is replaced by the video file's matrix.
        float[] mvpMatrix = new float[16];
        if (this.currentChunk != null) {
            mvpMatrix = this.currentChunk.getVideoFile().getTransformMatrix();
        } else {
            Matrix.setIdentityM(mvpMatrix, 0);
        }

        // Latches the newest decoded image into each external texture; this must happen on the GL
        // thread before the filter samples them.
        this.mainSurfaceTexture.updateTexImage();
        this.maskSurfaceTexture.updateTexImage();

        this.filter.drawFrame(
                this.mainTextureId,
                this.maskTextureId,
                mvpMatrix,
                this.textureBuffer,
                this.bitmap,
                this.frameUpdated,
                this.filterChunk,
                this.transitionChunk,
                this.transitionIndex,
                this.frameIndex,
                this.isTransition,
                this.currentChunk,
                this.channelIndex);
        // Reset after drawing, so only the first draw after setBitmapFrame sees true.
        this.frameUpdated = false;

        runAll(this.runOnDrawEnd);
    }

    // Only logs under DEBUG_COMMON: it neither requests a render nor marks a frame, so new images
    // show up only when the next onDrawFrame latches them.
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == this.mainSurfaceTexture) {
            if (DebugFlags.DEBUG_COMMON) {
                Log.d("AE_COMMON", "onFrameAvailable.total:" + this.frameIndex);
            }
            if (DebugFlags.DEBUG_COMMON) {
                Log.d("AE_COMMON", "updateImage Success");
            }
        }
        if (surfaceTexture == this.maskSurfaceTexture && DebugFlags.DEBUG_COMMON) {
            Log.d("AE_COMMON", "updateImage Success");
        }
    }

    // Recomputes the vertices for the new output size, and makes the filter's program current
    // before the filter receives that size.
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.mOutputWidth = width;
        this.mOutputHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(this.filter.getProgram());
        this.filter.onOutputSizeChanged(this.mOutputWidth, this.mOutputHeight);
        calculateVertices();
    }

    // Order matters: textures first, then the SurfaceTextures that use those names, then filter
    // init, and only then is glReady set and waiters woken.
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        createTexture();
        initSurfaceTextures();
        // Only the red channel of the stored clear color is used.
        GLES20.glClearColor(this.clearRed, 0.0f, 0.0f, 1.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        this.filter.init();
        synchronized (this.glReadyLock) {
            this.glReady = true;
            this.glReadyLock.notifyAll();
        }
    }

    // Fits the input to the output. The scaled input covers the output fully, and the overhang is
    // cropped from texture coordinates or handled by scaling the quad.
    public final void calculateVertices() {
        float outputWidth = this.mOutputWidth;
        float outputHeight = this.mOutputHeight;
        // For a quarter turn the output's width and height swap, so the input is measured against
        // the rotated frame.
        if (this.mRotation == Rotation.ROTATION_270 || this.mRotation == Rotation.ROTATION_90) {
            outputWidth = this.mOutputHeight;
            outputHeight = this.mOutputWidth;
        }
        // Using the larger ratio makes the scaled input cover both sides. Example: output
        // 1080x1920 and input 1920x1080 give scale max(0.5625, 1.778)=1.778, so width 3413, height
        // 1920, widthRatio about 3.16, heightRatio 1.
        float scale = Math.max(outputWidth / this.inputWidth, outputHeight / this.inputHeight);
        int width = Math.round(this.inputWidth * scale);
        int height = Math.round(this.inputHeight * scale);
        float widthRatio = ((float) width) / outputWidth;
        float heightRatio = ((float) height) / outputHeight;
        float[] vertexCoords = CUBE_VERTICES;
        float[] textureCoords = TextureRotationUtil.getRotation(this.mRotation, this.flipHorizontal, this.flipVertical);
        if (this.mScaleType == GPUImage.ScaleType.CENTER_CROP) {
            // Fraction trimmed from each edge: widthRatio 2 gives (1-0.5)/2=0.25, which keeps
            // texture x from 0.25 to 0.75.
            float cropX = (1.0f - (1.0f / widthRatio)) / 2.0f;
            float cropY = (1.0f - (1.0f / heightRatio)) / 2.0f;
            textureCoords = new float[]{
                    flipCoordinate(textureCoords[0], cropX),
                    flipCoordinate(textureCoords[1], cropY),
                    flipCoordinate(textureCoords[2], cropX),
                    flipCoordinate(textureCoords[3], cropY),
                    flipCoordinate(textureCoords[4], cropX),
                    flipCoordinate(textureCoords[5], cropY),
                    flipCoordinate(textureCoords[6], cropX),
                    flipCoordinate(textureCoords[7], cropY),
            };

        } else {
            vertexCoords = new float[]{
                    CUBE_VERTICES[0] / heightRatio,
                    CUBE_VERTICES[1] / widthRatio,
                    CUBE_VERTICES[2] / heightRatio,
                    CUBE_VERTICES[3] / widthRatio,
                    CUBE_VERTICES[4] / heightRatio,
                    CUBE_VERTICES[5] / widthRatio,
                    CUBE_VERTICES[6] / heightRatio,
                    CUBE_VERTICES[7] / widthRatio,
            };
        }
        // clear resets position and limit before the put; position(0) then rewinds the buffer so
        // GL reads it from the start.
        this.vertexBuffer.clear();
        this.vertexBuffer.put(vertexCoords).position(0);
        // the texture buffer always gets the fixed full-frame coordinates
        this.textureBuffer.clear();
        this.textureBuffer.put(new float[]{
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f,
        }).position(0);
    }

    // Maps 0 to offset and any other value to 1-offset; with offset 0.25, 0 becomes 0.25 and 1
    // becomes 0.75.
    public final float flipCoordinate(float value, float offset) {
        return value != 0.0f ? 1.0f - offset : offset;
    }

    // bit 1 of surfaceFlags creates the main surface, bit 2 the mask surface
    public final void initSurfaceTextures() {
        // Flags value 3 creates both surfaces, 1 only the main one, 2 only the mask one.
        if ((this.surfaceFlags & 1) == 1) {
            this.mainSurfaceTexture = new SurfaceTexture(this.mainTextureId);
            this.mainSurface = new Surface(this.mainSurfaceTexture);
            this.mainSurfaceTexture.setOnFrameAvailableListener(this);
        }
        if ((this.surfaceFlags & 2) == 2) {
            this.maskSurfaceTexture = new SurfaceTexture(this.maskTextureId);
            this.maskSurface = new Surface(this.maskSurfaceTexture);
            this.maskSurfaceTexture.setOnFrameAvailableListener(this);
        }
    }

    public Surface getMainSurface() {
        return this.mainSurface;
    }

    public GPUPlayerFilter getFilterInstance() {
        return this.filter;
    }

    // Runs tasks while holding the queue lock. Java monitors are reentrant, so a task that queues
    // more work on the same queue has it run in this same loop, and other threads block until the
    // drain ends.
    public final void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    // Deferred to the GL thread, since swapping filters needs the GL context.
    public void setFilter(final GPUImageFilter filter) {
        runOnDraw(new SetFilterTask(this, filter));
    }

    public void setRotation(Rotation rotation) {
        this.mRotation = rotation;
        calculateVertices();
    }

    // The flip flags are stored first, because setRotation calls calculateVertices, which reads
    // them.
    public void setRotationAndFlip(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    // Also sets filterChunk, so the next draw may reload the filter by that chunk's name.
    public void setBitmapFrame(Bitmap bitmap, Chunk chunk, int frameIndex) {
        this.frameUpdated = true;
        this.bitmap = bitmap;
        this.bitmapChunk = chunk;
        this.filterChunk = chunk;
        this.frameIndex = frameIndex;
        this.lastFrameIndex = frameIndex;
    }

    public void setFrameIndexInChannel(long frameIndex, Chunk currentChunk, int transitionIndex, boolean isTransition, Chunk filterChunk, Chunk transitionChunk, int channelIndex) {
        if (DebugFlags.DEBUG_COMMON) {
            Log.d("AE_EDIT", "GPUPlayerRender_setFrameIndexInChannel.currentFrame:" + frameIndex + ", chunk:" + currentChunk);
        }
        // The long index is narrowed to int, so values past Integer.MAX_VALUE wrap around to
        // negative.
        this.frameIndex = (int) frameIndex;
        this.isTransition = isTransition;
        this.filterChunk = filterChunk;
        this.currentChunk = currentChunk;
        this.transitionChunk = transitionChunk;
        this.transitionIndex = transitionIndex;
        this.channelIndex = channelIndex;
    }

    public void setFrameListener(VideoChannel videoChannel) {
        this.frameListener = videoChannel;
    }
}
