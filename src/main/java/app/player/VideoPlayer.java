/*
 * Draws decoded video through OpenGL: MediaPlayer decodes into a Surface backed by a
 * SurfaceTexture on an external OES texture, onFrameAvailable asks the view to render, and
 * onDrawFrame latches the frame and draws it with GlRenderer. One MediaPlayer is reused for every
 * segment, reset when the segment changes. currentUs is the timeline position; while playing,
 * progressTask polls the player every 40 ms, maps its position back to the timeline and opens the
 * next segment at each boundary. GL work runs on the render thread, and the player is handed its
 * surface through the main-thread handler.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.WidthHeightRatioGlSurfaceView;
import com.zallenia.reee.VideoEditCore.modle.BuildType;
import com.zallenia.reee.VideoEditCore.modle.FilterCateModel;
import com.zallenia.reee.VideoEditCore.modle.FilterModel;
import com.zallenia.reee.VideoEditCore.modle.TrackType;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.base.TimelineEditor;
import app.export.gl.GlRenderer;
import app.media.video.BitmapUtil;
import app.media.video.FilterManager;
import app.timeline.model.FilterListener;
import app.timeline.model.MediaComposition;
import app.timeline.model.MediaSegment;
import app.timeline.model.MediaTrack;
import app.timeline.model.PlaybackListener;
import app.timeline.model.VideoSegment;

/**
 * Preview player of the editor. It plays the main video track of a composition segment by
 * segment: each segment's file is played from its source range and drawn on the preview surface,
 * and the timeline position (microseconds) is reported to the playback listener while playing.
 */
public class VideoPlayer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /** Called on the main thread once a composition is ready to play. */
    public interface CompleteListener {
        void onCompositionComplete();
    }

    /**
     * Interval of the progress poll, about 25 updates per second.
     */
    public static final int PROGRESS_INTERVAL_MS = 40;

    public final Context context;
    public final WidthHeightRatioGlSurfaceView surfaceView;
    public final PlaybackListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable so removeCallbacks can cancel a pending poll; a new lambda per post
     * would not match and polls would pile up.
     */
    public final Runnable progressTask = this::updateProgress;

    public MediaComposition composition;
    public TimelineEditor editor;
    public MediaPlayer mediaPlayer;
    public VideoSegment currentSegment;
    /**
     * Timeline position in microseconds, kept within 0 and the duration by seekTo and the progress
     * loop.
     */
    public long currentUs;
    public boolean playing;
    /**
     * Set once by release and never cleared; play refuses to start and the posted surface hookup
     * is skipped after it.
     */
    public boolean released;

    /**
     * -1 means no GL texture exists yet or it has been deleted.
     */
    public int textureId = -1;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public GlRenderer renderer;
    public final float[] texMatrix = new float[16];

    public VideoPlayer(Context context, WidthHeightRatioGlSurfaceView surfaceView, PlaybackListener listener) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.listener = listener;
        surfaceView.setVideoRenderer(this);
    }

    public void setComposition(MediaComposition composition, TimelineEditor editor, CompleteListener completeListener, BuildType buildType) {
        // Stops without onPaused; clearing currentSegment makes openSegmentAt reload the file even
        // when the same segment object comes back.
        pause(false);
        this.composition = composition;
        this.editor = editor;
        currentSegment = null;
        // A position past the new duration restarts at 0; otherwise editing keeps the preview
        // where it was.
        if (currentUs > getDurationUs()) currentUs = 0;
        openSegmentAt(currentUs);
        if (completeListener != null) {
            // Posted, so the listener runs on the main thread after setComposition returns.
            handler.post(completeListener::onCompositionComplete);
        }
    }

    public long getDurationUs() {
        return composition == null ? 0 : composition.getDuration().getUs();
    }

    public CMTime getCurrentTime() {
        return new CMTime(currentUs);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (composition == null || released) return;
        // Playing from the end starts again at 0.
        if (currentUs >= getDurationUs()) currentUs = 0;
        // In a gap or with an unreadable file nothing starts and playing stays false.
        if (!openSegmentAt(currentUs)) return;
        mediaPlayer.start();
        playing = true;
        // Removing before posting keeps exactly one progress loop running even if play is called
        // twice.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        pause(true);
    }

    /** Stops playing where it is; the listener hears of it when notify is set. */
    public void pause(boolean notify) {
        handler.removeCallbacks(progressTask);
        // Remembered so onPaused fires only when playback actually stopped, not on every call.
        boolean wasPlaying = playing;
        playing = false;
        // The decoder is paused only when it is running, so an idle or freshly reset player is
        // left alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
        if (wasPlaying && notify && listener != null) listener.onPaused();
    }

    public void stop() {
        // The player is not released or rewound here; the next play or seek opens the segment at
        // 0.
        pause(false);
        currentUs = 0;
        if (listener != null) listener.onStopped();
    }

    public void seekTo(CMTime time) {
        seekTo(time, false);
    }

    /** Moves to time on the timeline; playing goes on from there when it was playing or when play is set. */
    public void seekTo(CMTime time, boolean play) {
        // Read before pause clears playing, otherwise a seek during playback would not resume.
        boolean resume = playing || play;
        pause(false);
        // Clamped to the timeline: -5 becomes 0, and anything past the end becomes the duration,
        // where no segment matches because ends are exclusive, so nothing opens and a later play
        // restarts from 0.
        currentUs = Math.max(0, Math.min(time.getUs(), getDurationUs()));
        openSegmentAt(currentUs);
        if (resume) play();
        else requestFrame();
    }

    /** Draws the frame at the current time again, e.g. after an effect changed. */
    public void refreshFrame() {
        // While playing, new frames arrive anyway, so only the paused case needs a redraw.
        if (!playing) seekTo(getCurrentTime(), false);
    }

    /**
     * Gives the filter categories with a preview of the current frame (at most previewWidth wide)
     * on each filter, on the main thread.
     */
    public void loadFilterCates(int previewWidth, FilterListener filterListener) {
        // Time and segment are captured on the calling thread, so a seek during loading does not
        // change which frame the previews use.
        final long atUs = currentUs;
        final VideoSegment segment = segmentAt(atUs);
        new Thread(() -> {
            Bitmap frame = null;
            if (segment != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(segment.getVideoFile().getFilePath());
                    frame = retriever.getFrameAtTime(segment.mapToLocalTime(atUs), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame != null && frame.getWidth() > previewWidth) {
                        // Only shrinks: a 1280-wide frame with previewWidth 200 is scaled by
                        // 0.15625.
                        frame = BitmapUtil.scaleBitmapByRatio(frame, previewWidth / (float) frame.getWidth());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            final ArrayList<FilterCateModel> cates = FilterManager.getInstance(context).getFilterCategories();
            if (cates != null) {
                for (FilterCateModel cate : cates) {
                    for (FilterModel filter : cate.getFilters()) {
                        // Every filter gets the same bitmap, which stays null when there is no
                        // segment or decoding failed.
                        filter.setCurrentTimeBitMap(frame);
                    }
                }
            }
            // The categories are handed over on the main thread, and may be null.
            handler.post(() -> filterListener.onFilterCatesLoaded(cates));
        }).start();
    }

    public void release() {
        // Set first so the surface hookup already posted by onSurfaceCreated does nothing.
        released = true;
        pause(false);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentSegment = null;
        // GL objects must be deleted on the render thread where the context is current, so this is
        // queued instead of called directly.
        surfaceView.queueEvent(this::releaseGl);
    }

    /** The main track's video segment playing at timeUs, or null in a gap or past the end. */
    public VideoSegment segmentAt(long timeUs) {
        if (composition == null) return null;
        MediaTrack track = composition.getTrack(TrackType.TrackType_Video_Main);
        if (track == null) return null;
        // Linear scan; start is inclusive and end exclusive, so with segments [0, 5 s) and [5 s, 8
        // s) the time 5,000,000 falls in the second.
        for (MediaSegment segment : track.getSegments()) {
            if (segment.isEmpty() || !(segment instanceof VideoSegment)) continue;
            long start = segment.getTimeMapping().getGlobalRange().getStartTime().getUs();
            long end = segment.getTimeMapping().getGlobalRange().getEnd().getUs();
            if (timeUs >= start && timeUs < end) return (VideoSegment) segment;
        }
        return null;
    }

    /** Prepares the segment at timeUs and seeks it there; false when nothing plays at that time. */
    public boolean openSegmentAt(long timeUs) {
        VideoSegment segment = segmentAt(timeUs);
        if (segment == null) return false;
        try {
            // The same segment with a live player only seeks, avoiding a reload and prepare.
            if (segment != currentSegment || mediaPlayer == null) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                } else {
                    // reset returns the player to idle, which setDataSource requires.
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(segment.getVideoFile().getFilePath());
                // Without a surface yet, onSurfaceCreated attaches it later through the handler.
                if (surface != null) mediaPlayer.setSurface(surface);
                mediaPlayer.setVolume(segment.getVolume(), segment.getVolume());
                // prepare is synchronous and blocks the calling thread until the file is ready.
                mediaPlayer.prepare();
                currentSegment = segment;
                int width = segment.getVideoFile().getWidth();
                int height = segment.getVideoFile().getHeight();
                if (width > 0 && height > 0) {
                    // A rotation of 90 or 270 swaps the sides: 1920x1080 rotated 90 gives 1080 /
                    // 1920 = 0.5625.
                    float ratio = segment.getVideoFile().getRotation() % 180 == 0 ? width / (float) height : height / (float) width;
                    handler.post(() -> surfaceView.setRatio(ratio));
                }
            }
            // MediaPlayer seeks in milliseconds, so local microseconds are divided by 1000, e.g.
            // 2,345,678 becomes 2345.
            mediaPlayer.seekTo((int) (segment.mapToLocalTime(timeUs) / 1000));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void updateProgress() {
        // After pause or release the loop ends here without rescheduling.
        if (!playing || mediaPlayer == null || currentSegment == null) return;
        // Milliseconds are widened to long before multiplying so the microseconds cannot overflow
        // an int.
        currentUs = currentSegment.mapToGlobalTime(mediaPlayer.getCurrentPosition() * 1000L);
        long segmentEnd = currentSegment.getTimeMapping().getGlobalRange().getEnd().getUs();
        // Handover happens when the mapped time reaches the segment end or the player stops on its
        // own at the end of the file.
        if (currentUs >= segmentEnd || !mediaPlayer.isPlaying()) {
            currentUs = segmentEnd;
            // The next segment must start exactly at this end; with [0, 5 s) and [5 s, 8 s) and an
            // 8 s duration, playback moves on at 5,000,000, while a gap there ends playback.
            if (segmentEnd < getDurationUs() && openSegmentAt(segmentEnd)) {
                mediaPlayer.start();
            } else {
                pause(false);
                currentUs = getDurationUs();
                if (listener != null) {
                    // Progress is forced to 1 so the listener sees the end even when the last poll
                    // landed short of it.
                    listener.onProgress(1, currentUs);
                    listener.onCompleted();
                }
                return;
            }
        }
        if (listener != null) {
            long duration = getDurationUs();
            // Fraction of the timeline, e.g. 2 s of 8 s gives 0.25; 0 when the duration is 0.
            listener.onProgress(duration > 0 ? currentUs / (double) duration : 0, currentUs);
        }
        handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    public void requestFrame() {
        surfaceView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the render thread each time the GL surface is created, so textures and surfaces
        // are rebuilt after the context is lost.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        // Decoder output can only be sampled through an external OES texture, which needs linear
        // filtering and clamped edges.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        renderer = new GlRenderer();
        // The player is touched only through the main-thread handler, which also covers a player
        // opened before the surface existed.
        handler.post(() -> {
            if (mediaPlayer != null && !released) mediaPlayer.setSurface(surface);
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Cleared first so the view shows black until a frame can be drawn.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null || renderer == null) return;
        // updateTexImage latches the newest decoded frame, and the transform matrix carries the
        // crop and orientation needed to draw it.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        renderer.draw(textureId, texMatrix);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May be called off the render thread; requestRender only schedules a draw.
        surfaceView.requestRender();
    }

    public void releaseGl() {
        // Each resource is nulled after release so a second call does nothing and onDrawFrame
        // stops drawing.
        if (renderer != null) renderer.release();
        renderer = null;
        if (surface != null) surface.release();
        surface = null;
        if (surfaceTexture != null) surfaceTexture.release();
        surfaceTexture = null;
        if (textureId >= 0) GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
    }
}
