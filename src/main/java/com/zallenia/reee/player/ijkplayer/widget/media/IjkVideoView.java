package com.zallenia.reee.player.ijkplayer.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TableLayout;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import app.player.callback.VideoModelCallback;
import app.player.compose.ui.ijk.BufferingListener;
import app.player.compose.ui.ijk.CompletionListener;
import app.player.compose.ui.ijk.ErrorListener;
import app.player.compose.ui.ijk.InfoListener;
import app.player.compose.ui.ijk.MediaControl;
import app.player.compose.ui.ijk.PreparedListener;
import app.player.compose.ui.ijk.SeekListener;
import app.player.compose.ui.ijk.TimedTextListener;
import app.player.compose.ui.ijk.VideoSizeListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video through an IjkMediaPlayer drawn on a TextureRenderView. The player's events
 * go to the listener classes in app.player.compose.ui.ijk, which read and change this view's
 * state through the static accessors below.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public String TAG = "IjkVideoView";
    public Uri mUri;
    public int mCurrentState = STATE_IDLE;
    public int mTargetState = STATE_IDLE;
    public IMediaPlayer mMediaPlayer = null;
    public Surface mSurface;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    public int mVideoRotationDegree;
    public int mVideoSarNum;
    public int mVideoSarDen;
    public int mSeekWhenPrepared;
    public int mCurrentBufferPercentage;
    public long mPrepareStartTime = 0;
    public long mPrepareEndTime = 0;
    public long mSeekStartTime = 0;
    public long mSeekEndTime = 0;
    public boolean needMute;
    public boolean fullScreen;
    public boolean backgroundPlay;
    public MediaControl mMediaController;
    public IMediaPlayer.OnCompletionListener mOnCompletionListener;
    public IMediaPlayer.OnPreparedListener mOnPreparedListener;
    public IMediaPlayer.OnErrorListener mOnErrorListener;
    public IMediaPlayer.OnInfoListener mOnInfoListener;
    public VideoModelCallback videoModelCallback;
    public TextureRenderView mRenderView;
    public InfoHudViewHolder mHudViewHolder;
    public TextView subtitleDisplay;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    public final void initVideoView(Context context) {
        mRenderView = new TextureRenderView(context);
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                } else {
                    openVideo();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                mSurfaceWidth = width;
                mSurfaceHeight = height;
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        subtitleDisplay = new TextView(context);
        subtitleDisplay.setGravity(Gravity.CENTER);
        addView(subtitleDisplay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    // Accessors used by the player listeners
    public static String getLogTag(IjkVideoView view) { return view.TAG; }
    public static MediaControl getMediaController(IjkVideoView view) { return view.mMediaController; }
    public static IMediaPlayer getMediaPlayer(IjkVideoView view) { return view.mMediaPlayer; }
    public static IMediaPlayer.OnCompletionListener getOnCompletionListener(IjkVideoView view) { return view.mOnCompletionListener; }
    public static IMediaPlayer.OnErrorListener getOnErrorListener(IjkVideoView view) { return view.mOnErrorListener; }
    public static IMediaPlayer.OnInfoListener getOnInfoListener(IjkVideoView view) { return view.mOnInfoListener; }
    public static IMediaPlayer.OnPreparedListener getOnPreparedListener(IjkVideoView view) { return view.mOnPreparedListener; }
    public static long getPrepareStartTime(IjkVideoView view) { return view.mPrepareStartTime; }
    public static long getPrepareEndTime(IjkVideoView view) { return view.mPrepareEndTime; }
    public static void setPrepareEndTime(IjkVideoView view, long time) { view.mPrepareEndTime = time; }
    public static long getSeekStartTime(IjkVideoView view) { return view.mSeekStartTime; }
    public static long getSeekEndTime(IjkVideoView view) { return view.mSeekEndTime; }
    public static void setSeekEndTime(IjkVideoView view, long time) { view.mSeekEndTime = time; }
    public static int getSeekWhenPrepared(IjkVideoView view) { return view.mSeekWhenPrepared; }
    public static IRenderView getRenderView(IjkVideoView view) { return view.mRenderView; }
    public static InfoHudViewHolder getStatsHolder(IjkVideoView view) { return view.mHudViewHolder; }
    public static TextView getSubtitleDisplay(IjkVideoView view) { return view.subtitleDisplay; }
    public static int getSurfaceWidth(IjkVideoView view) { return view.mSurfaceWidth; }
    public static int getSurfaceHeight(IjkVideoView view) { return view.mSurfaceHeight; }
    public static int getTargetState(IjkVideoView view) { return view.mTargetState; }
    public static void setTargetState(IjkVideoView view, int state) { view.mTargetState = state; }
    public static void setCurrentState(IjkVideoView view, int state) { view.mCurrentState = state; }
    public static int getVideoWidth(IjkVideoView view) { return view.mVideoWidth; }
    public static void setVideoWidth(IjkVideoView view, int width) { view.mVideoWidth = width; }
    public static int getVideoHeight(IjkVideoView view) { return view.mVideoHeight; }
    public static void setVideoHeight(IjkVideoView view, int height) { view.mVideoHeight = height; }
    public static int getVideoSarNum(IjkVideoView view) { return view.mVideoSarNum; }
    public static void setVideoSarNum(IjkVideoView view, int sarNum) { view.mVideoSarNum = sarNum; }
    public static int getVideoSarDen(IjkVideoView view) { return view.mVideoSarDen; }
    public static void setVideoSarDen(IjkVideoView view, int sarDen) { view.mVideoSarDen = sarDen; }
    public static void setVideoRotationDegree(IjkVideoView view, int degree) { view.mVideoRotationDegree = degree; }
    public static void setBufferPercentage(IjkVideoView view, int percent) { view.mCurrentBufferPercentage = percent; }

    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Opens the player once both a path and a surface are there; the prepared listener starts
     * playback when start() was asked for meanwhile.
     */
    public final void openVideo() {
        if (mUri == null || mSurface == null) {
            return;
        }
        release(false);
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            IjkMediaPlayer player = new IjkMediaPlayer();
            mMediaPlayer = player;
            player.setOnPreparedListener(new PreparedListener(this));
            player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            player.setOnCompletionListener(new CompletionListener(this));
            player.setOnErrorListener(new ErrorListener(this));
            player.setOnInfoListener(new InfoListener(this));
            player.setOnBufferingUpdateListener(new BufferingListener(this));
            player.setOnSeekCompleteListener(new SeekListener(this));
            player.setOnTimedTextListener(new TimedTextListener(this));
            mCurrentBufferPercentage = 0;
            player.setDataSource(mUri.toString());
            player.setSurface(mSurface);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            applyMute();
            mPrepareStartTime = System.currentTimeMillis();
            player.prepareAsync();
            if (mHudViewHolder != null) {
                mHudViewHolder.setMediaPlayer(player);
            }
            mCurrentState = STATE_PREPARING;
            attachMediaController();
        } catch (Exception ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            new ErrorListener(this).onError(mMediaPlayer, 1, 0);
        }
    }

    public final void attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            mMediaController.setAnchorView(anchorView);
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setMediaController(MediaControl controller) {
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    public void setHudView(TableLayout tableLayout) {
        mHudViewHolder = new InfoHudViewHolder(getContext(), tableLayout);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setReeeGetImp(VideoModelCallback videoModelCallback) {
        this.videoModelCallback = videoModelCallback;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    public final void applyMute() {
        if (mMediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Full screen shows the whole frame; the embedded view fills its box and crops.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        changeTextureViewShowType();
    }

    public void changeTextureViewShowType() {
        mRenderView.setAspectRatio(fullScreen ? IRenderView.AR_ASPECT_FIT_PARENT : IRenderView.AR_ASPECT_FILL_PARENT);
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public void stopBackgroundPlay() {
        backgroundPlay = false;
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public IMediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public int getmCurrentState() {
        return mCurrentState;
    }

    /**
     * The frame now on screen, or null before the first frame is drawn.
     */
    public Bitmap getCurrentVideoImage() {
        return mRenderView.isAvailable() ? mRenderView.getBitmap() : null;
    }

    /**
     * Writes the part of the current video between startTimeMs and endTimeMs to filePath. Video
     * tracks are cut at the sync samples on or before the bounds, so the cut starts on a key
     * frame.
     */
    public void cutSegment(long startTimeMs, long endTimeMs, String filePath) {
        if (mUri == null) {
            return;
        }
        try {
            Movie movie = MovieCreator.build(mUri.getPath());
            List<Track> tracks = movie.getTracks();
            movie.setTracks(new java.util.LinkedList<Track>());
            double startTime = startTimeMs / 1000.0;
            double endTime = endTimeMs / 1000.0;
            for (Track track : tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    startTime = correctTimeToSyncSample(track, startTime, false);
                    endTime = correctTimeToSyncSample(track, endTime, true);
                    break;
                }
            }
            for (Track track : tracks) {
                long currentSample = 0;
                double currentTime = 0;
                long startSample = -1;
                long endSample = -1;
                long timescale = track.getTrackMetaData().getTimescale();
                for (long delta : track.getSampleDurations()) {
                    if (currentTime <= startTime) {
                        startSample = currentSample;
                    }
                    if (currentTime <= endTime) {
                        endSample = currentSample;
                    }
                    currentTime += (double) delta / timescale;
                    currentSample++;
                }
                movie.addTrack(new CroppedTrack(track, startSample, endSample));
            }
            Container out = new DefaultMp4Builder().build(movie);
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                out.writeContainer(fos.getChannel());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cutSegment failed: " + e.getMessage());
        }
    }

    /**
     * The time of the last sync sample at or before cutHere; with next, the first one after it.
     */
    public static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
        double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
        long currentSample = 0;
        double currentTime = 0;
        long timescale = track.getTrackMetaData().getTimescale();
        for (long delta : track.getSampleDurations()) {
            int index = java.util.Arrays.binarySearch(track.getSyncSamples(), currentSample + 1);
            if (index >= 0) {
                timeOfSyncSamples[index] = currentTime;
            }
            currentTime += (double) delta / timescale;
            currentSample++;
        }
        double previous = 0;
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > cutHere) {
                return next ? timeOfSyncSample : previous;
            }
            previous = timeOfSyncSample;
        }
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }

    public final boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mSeekStartTime = System.currentTimeMillis();
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
