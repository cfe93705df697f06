/*
 * Plays a video file with MediaPlayer into a SurfaceTexture and draws it with OpenGL ES 2.0 on a
 * GLSurfaceView that renders only on request. onSurfaceCreated creates the texture and links the
 * filters, input, then base filter, then overlay, and marks the surface ready. load resets the
 * player with a new path and LUT name and then starts it, but only once the surface is ready. Each
 * new frame calls requestRender, and onDrawFrame draws it cropped to the view size.
 * pauseAndRelease stops playback and queues the GL cleanup. Static accessors let the helper tasks
 * and listeners read and set the renderer's state.
 */
package video.player.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import app.filter.LutFilter;
import app.media.video.GeometryUtils;
import app.camera.TextureFactory;
import app.gpu.filter.BaseFilter;
import app.gpu.filter.OutputFilter;
import app.gpu.filter.TrackFilter;
import gpu.framebuffer.Rect2;
import gpu.framebuffer.Size2;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements GLSurfaceView.Renderer, MediaPlayer.OnVideoSizeChangedListener {
    public Context context;
    public GLSurfaceView glView;
    public MediaPlayer mediaPlayer;
    /**
     * -1 means no texture yet. onSurfaceCreated creates the texture, SurfaceTexture and Surface
     * only while the value is -1, so a later surface creation reuses them.
     */
    public int textureId = -1;
    public SurfaceTexture mSurfaceTexture;
    public ErrorListener errorListener;
    public PlaybackListener playbackListener;
    /**
     * Set by onSurfaceCreated. Until then startPlayback returns early and the player is never
     * prepared.
     */
    public boolean surfaceReady = false;
    /**
     * Set by pauseAndRelease and cleared at the end of load. While it is true, onDrawFrame still
     * takes each frame but draws nothing.
     */
    public boolean paused = false;
    public SurfaceTexture.OnFrameAvailableListener frameListener = new FrameAvailableListener(this);
    public Surface mSurface;
    public String videoPath;
    public String filterName;
    public LutFilter filterChain;
    public float filterStrength;

    public TrackFilter mInputFilter;
    public BaseFilter outputFilter;
    public OutputFilter overlayFilter;
    /**
     * Stays null until MediaPlayer reports a size. Until then onDrawFrame uses the view size as
     * the source size.
     */
    public Size2 videoSize;
    public int width;
    public int height;

    public VideoRenderer(Context context, GLSurfaceView glView) {
        this.context = context;
        this.glView = glView;
        this.glView.setVisibility(View.VISIBLE);

        // Setup surface view
        this.glView.setEGLContextClientVersion(2); // select OpenGL ES 2.0
        this.glView.setRenderer(this);
        // Render-when-dirty means frames are drawn in response to requestRender calls, such as
        // those from FrameAvailableListener, rather than in a continuous loop.
        this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Setup media player
        this.mediaPlayer = new MediaPlayer();

        // The filters are only constructed here. Their init and linking happen later on the GL
        // thread in onSurfaceCreated.
        initFilters();
    }

    public final void initFilters(){
        mInputFilter = new TrackFilter();
        outputFilter = new BaseFilter();
        overlayFilter = new OutputFilter();
    }

    public final void setUpMediaPlayer() {
        // reset puts the player back into its idle state, so setDataSource can be called again on
        // the same player on each load.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(videoPath);

        } catch (IOException e) {
            // A failed data source is logged and reported, and clearing the path makes
            // prepareAndStart skip the player.
            e.printStackTrace();
            videoPath = null;
            reportError();
        }
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
    }

    /**
     * Queues the LUT setup on the GL thread only when a filter name is set. It then prepares and
     * starts the player on the caller's thread.
     */
    public void startPlayback() {
        if (!surfaceReady) {
            return;
        }
        if (!TextUtils.isEmpty(filterName)) {
            glView.queueEvent(new InitFilterTask(this));
        }
        prepareAndStart();
    }

    public final void prepareAndStart() {
        // The path is null either before any load or after setDataSource failed, and in both cases
        // the player is not prepared.
        if (mediaPlayer != null && videoPath != null) {
            try {
                // prepare is synchronous, so the calling thread waits here until the source is
                // ready or fails.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                reportError();
                return;
            }
            mediaPlayer.start();
        }
    }

    /**
     * load runs on the GL thread when called from onSurfaceCreated, so the listener, which may
     * show a message, is told on the main thread, where MediaPlayer's own errors reach it.
     */
    public final void reportError() {
        if (errorListener != null) {
            glView.post(errorListener::onError);
        }
    }

    public int getCurrentDuration() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The texture is updated before the paused check, so the SurfaceTexture still takes each
        // new frame while nothing is being drawn.
        mSurfaceTexture.updateTexImage();

        if (paused) {
            return;
        }

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The SurfaceTexture supplies a fresh transform matrix with each frame, so it is read and
        // passed to the input filter on every draw.
        float[] mtx = new float[16];
        mSurfaceTexture.getTransformMatrix(mtx);

        mInputFilter.setTransformMatrix(mtx);
        // With no video size yet, the source and target sizes are equal. For example, a 1080x1920
        // view passes source 1080x1920 and target 0,0,1080,1920.
        Rect2 rect = GeometryUtils.computeCropRect(videoSize == null ? new Size2(width, height) : videoSize,
            new Rect2(0, 0, width, height),
            null);
        mInputFilter.setCropRect(rect);

        // getTimestamp is in nanoseconds, so dividing by 1000 gives microseconds. For example,
        // 33,366,666 ns becomes 33,366.
        mInputFilter.drawTexture(textureId, mSurfaceTexture.getTimestamp() / 1000);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is kept for onDrawFrame's crop rect. It also becomes both the input filter's
        // output size and the base filter's input size.
        this.width = width;
        this.height = height;
        mInputFilter.setOutputSize(width, height);

        outputFilter.setInputSize(new Size2(width, height),0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread each time the surface is created, because the filters need a
        // current GL context to initialise.
        mInputFilter.init();
        outputFilter.init();
        overlayFilter.init();
        mInputFilter.addTarget(outputFilter);
        outputFilter.addTarget(overlayFilter);
        if (textureId == -1) {
            textureId = TextureFactory.createTextureId();
            mSurfaceTexture = new SurfaceTexture(textureId);
            mSurfaceTexture.setOnFrameAvailableListener(frameListener);
            mSurface = new Surface(mSurfaceTexture);
            mediaPlayer.setSurface(mSurface);
        }
        // The listener's onCreate is called after the ready flag is set, on the GL thread.
        surfaceReady = true;
        if (playbackListener != null) {
            playbackListener.onCreate();
        }
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        // onDrawFrame reads this size on its next draw to compute the crop rect.
        videoSize = new Size2(width, height);
    }

    /**
     * Static setter used by InitFilterTask. It returns the filter it stored.
     */
    public static LutFilter setFilterChain(VideoRenderer renderer, LutFilter videoFilter) {
        renderer.filterChain = videoFilter;
        return videoFilter;
    }

    public void releaseAsync(ReleaseCallback callback) {
        // Without a view there is no GL thread to queue on, so nothing is released and the
        // callback is never called.
        if (glView == null) return;
        glView.queueEvent(new DestroyTask(this, callback));
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * The player is reset and given the path before startPlayback prepares it. paused is cleared
     * only after playback has been started.
     */
    public void load(String path, String filter, float strength) {
        this.videoPath = path;
        this.filterName = filter;
        this.filterStrength = strength;
        setUpMediaPlayer();
        startPlayback();
        paused = false;
    }

    public void pauseAndRelease(ReleaseCallback callback) {
        // The pause takes effect on the caller's thread at once, and paused stops drawing before
        // DestroyTask runs on the GL thread.
        mediaPlayer.pause();
        paused = true;
        releaseAsync(callback);
    }

    public interface ErrorListener {
        boolean onError();
    }

    public interface PlaybackListener {
        void onCompletion();

        void onCreate();
    }

    public interface ReleaseCallback {
        void onRelease();
    }

    /**
     * Static accessors let the helper tasks and listeners in this package read the renderer's
     * state.
     */
    public static ErrorListener getErrorListener(VideoRenderer renderer) {
        return renderer.errorListener;
    }

    public static PlaybackListener getPlaybackListener(VideoRenderer renderer) {
        return renderer.playbackListener;
    }

    public static TrackFilter getInputFilter(VideoRenderer renderer) {
        return renderer.mInputFilter;
    }

    public static BaseFilter getOutputFilter(VideoRenderer renderer) {
        return renderer.outputFilter;
    }

    public static LutFilter getFilterChain(VideoRenderer renderer) {
        return renderer.filterChain;
    }

    public static GLSurfaceView getGlView(VideoRenderer renderer) {
        return renderer.glView;
    }

    public static String getFilterName(VideoRenderer renderer) {
        return renderer.filterName;
    }

    public static OutputFilter getOverlayFilter(VideoRenderer renderer) {
        return renderer.overlayFilter;
    }
}
