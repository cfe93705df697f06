/*
 * Plays one video in a FrameLayout. setVideoPath stores the URI, and openVideo builds an
 * IjkMediaPlayer once the TextureRenderView's surface also exists, whichever of the two comes
 * second. start, pause and seekTo act at once when the player is prepared; otherwise they only
 * record mTargetState or mSeekWhenPrepared for later. Player callbacks are handled by separate
 * listener objects that reach back into this view through the static accessors. cutSegment works
 * apart from the player: it reads the same URI as an HLS playlist and copies the segments covering
 * a time range to disk.
 */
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

import com.zallenia.reee.model.GetVideoModle;

import app.base.EditConstants;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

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
    /**
     * mCurrentState is where the player really is, and mTargetState is what the caller last asked
     * for. The target is kept across a prepare so it can be carried out afterwards.
     */
    public int mCurrentState = STATE_IDLE;
    public int mTargetState = STATE_IDLE;
    public IMediaPlayer mMediaPlayer = null;
    /**
     * Built from the render view's SurfaceTexture when it becomes available and set to null when
     * it is destroyed; openVideo does nothing until it exists.
     */
    public Surface mSurface;
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Size of the drawing surface, taken from the texture callbacks; it is separate from
     * mVideoWidth and mVideoHeight, which come from the video.
     */
    public int mSurfaceWidth;
    public int mSurfaceHeight;
    public int mVideoRotationDegree;
    /**
     * Sample aspect ratio as numerator and denominator; for example, 4 and 3 mean pixels a third
     * wider than they are tall.
     */
    public int mVideoSarNum;
    public int mVideoSarDen;
    /**
     * Position in ms to seek to once prepared. seekTo stores it while the player is not in a
     * playback state and clears it after a direct seek.
     */
    public int mSeekWhenPrepared;
    public int mCurrentBufferPercentage;
    public long mPrepareStartTime = 0;
    public long mPrepareEndTime = 0;
    public long mSeekStartTime = 0;
    public long mSeekEndTime = 0;
    /**
     * needMute sets the volume to 0 on both channels through applyMute. It is reapplied on every
     * openVideo, so it carries over to each new player.
     */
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
                // The player loses its output before the texture goes. Returning true lets
                // TextureView release the SurfaceTexture itself, and a later
                // onSurfaceTextureAvailable rebinds the existing player.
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
        // Added first, so the subtitle TextView added next draws on top of the video along the
        // bottom edge.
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
    /**
     * The setters below only write the field; nothing here passes a new video size, aspect or
     * rotation on to mRenderView.
     */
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

    /**
     * Clears any pending seek so a position asked for on the previous video is not applied to this
     * one. Without a surface yet, openVideo returns and the texture callback opens the video
     * later.
     */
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
        // Drops any previous player but keeps mTargetState, so a start() asked for before or
        // during the reopen still stands.
        release(false);
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Requested with no focus listener, so this view is never told when it loses audio focus.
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
            // Reset so the new player does not report the old video's buffer level.
            mCurrentBufferPercentage = 0;
            player.setDataSource(mUri.toString());
            player.setSurface(mSurface);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            // Applied after mMediaPlayer is set, since applyMute does nothing without a player.
            applyMute();
            mPrepareStartTime = System.currentTimeMillis();
            player.prepareAsync();
            if (mHudViewHolder != null) {
                mHudViewHolder.setMediaPlayer(player);
            }
            // PREPARING makes isInPlaybackState false, so attachMediaController just below leaves
            // the controller disabled at this point.
            mCurrentState = STATE_PREPARING;
            attachMediaController();
        } catch (Exception ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // The failure goes through the same ErrorListener the player would call. mMediaPlayer
            // may be null here if the player's constructor itself threw, since release(false) had
            // already cleared it.
            new ErrorListener(this).onError(mMediaPlayer, 1, 0);
        }
    }

    public final void attachMediaController() {
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            // Anchored on the parent when there is one, so the controller lays out against the
            // surrounding screen; otherwise it anchors on this view.
            View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
            mMediaController.setAnchorView(anchorView);
            // Enabled only in a prepared, playing, paused or completed state.
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setMediaController(MediaControl controller) {
        if (mMediaController != null) {
            // The old controller is hidden before being replaced, so it does not stay on screen
            // unattached.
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
        // Stops, then releases, and sets both states to IDLE, so unlike release(false) a pending
        // start() is forgotten. With no player this does nothing, audio focus included.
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
        // Resets before releasing. With clearTargetState false, as openVideo passes, the caller's
        // requested state is kept for the next player.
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
        // getBitmap copies the current frame, at the view's size, into a new Bitmap on each call.
        return mRenderView.isAvailable() ? mRenderView.getBitmap() : null;
    }

    /**
     * Gets the part of the playing video (an HLS playlist) between startTimeMs and endTimeMs: the
     * segments that overlap it are copied into the project's folder of got clips
     * (EditConstants.tempGetDir + projectId), and the clip goes to the player's callback with them
     * as its ts files, or getFiled when none could be read.
     */
    public void cutSegment(long startTimeMs, long endTimeMs, String projectId) {
        // Without a URI there is no playlist to read, and neither callback is called.
        if (mUri == null) {
            return;
        }
        ArrayList<String> tsFiles = new ArrayList<>();
        try {
            // Reads the playlist over the network on the calling thread, so this must run off the
            // main thread. A URI that java.net.URL cannot parse, such as a bare file path, throws
            // MalformedURLException, an IOException, and ends in getFiled.
            URL playlist = new URL(mUri.toString());
            BufferedReader reader = new BufferedReader(new InputStreamReader(playlist.openStream(), "UTF-8"));
            // segmentStartMs is where the next segment starts in the stream: the sum of all
            // earlier segment durations.
            long segmentStartMs = 0;
            long segmentMs = 0;
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    // The duration is the text between '#EXTINF:' and the first comma, in seconds,
                    // so '#EXTINF:4.0,' gives 4000 ms. It applies to the next URI line.
                    segmentMs = Math.round(Double.parseDouble(line.substring(8, line.indexOf(','))) * 1000);
                } else if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    // Keeps a segment that overlaps [startTimeMs, endTimeMs). Take three 4-second
                    // segments and a range of 5000 to 7000. The first (0 to 4000) ends before 5000
                    // and is skipped. The second (4000 to 8000) is copied. The third starts at
                    // 8000, not before 7000, and is skipped.
                    if (segmentStartMs < endTimeMs && segmentStartMs + segmentMs > startTimeMs) {
                        // Relative URIs are resolved against the playlist URL.
                        URL segment = new URL(playlist, line.trim());
                        // Named after the last part of the segment's URL path; an existing file of
                        // that name in the project folder is overwritten.
                        File file = new File(EditConstants.tempGetDir + projectId, new File(segment.getPath()).getName());
                        file.getParentFile().mkdirs();
                        try (InputStream in = segment.openStream(); FileOutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        tsFiles.add(file.getPath());
                    }
                    // Advanced for every segment, copied or not, so the timing stays right for the
                    // segments after it.
                    segmentStartMs += segmentMs;
                }
            }
            reader.close();
        } catch (IOException e) {
            Log.e(TAG, "cutSegment failed: " + e.getMessage());
            // Any read or copy failure discards the whole list, so the callback never gets a
            // partial clip; files already written stay on disk.
            tsFiles.clear();
        }
        // videoModelCallback must be set through setReeeGetImp before this runs, since both
        // outcomes go through it.
        if (tsFiles.isEmpty()) {
            videoModelCallback.getFiled();
            return;
        }
        GetVideoModle clip = new GetVideoModle();
        clip.setTsFiles(tsFiles);
        videoModelCallback.onVideoLoaded(clip);
    }

    /**
     * True only with a player in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED.
     */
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
        // Recorded even when the player is not ready, so a start asked for during preparing is
        // kept until the player is ready.
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Pauses only a player that is actually playing. The target is still set to PAUSED,
        // replacing any start asked for earlier.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Gives -1 until prepared, while getCurrentPosition gives 0. The long from the player is
        // narrowed to int, which is exact up to 2,147,483,647 ms.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        // When the player is not ready, the position is only stored in mSeekWhenPrepared. When it
        // is ready, it seeks now, records mSeekStartTime so mSeekEndTime can be measured against
        // it, and clears the stored value.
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
        // The last percentage stored through setBufferPercentage, which openVideo resets to 0; 0
        // without a player.
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        // MediaController uses these to enable its pause and seek buttons, and all three always
        // answer true, whatever the stream.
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
