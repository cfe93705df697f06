// Stand-in for ijkplayer: a player that decodes nothing (no native FFmpeg here). It keeps its state: source, playing,
// position, speed, options and listeners; the video size stays 0. An HLS playlist's duration is the sum of its
// segments (read while preparing), and its position runs on with the clock while playing; other sources' duration
// stays 0 and their position moves only by seeking. Preparing and seeking answer through the listeners on the main thread.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public final class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mOptions = new HashMap<>();
    private String mDataSource;
    private IMediaDataSource mMediaDataSource;
    private Surface mSurface;
    private boolean mPlaying;
    private boolean mLooping;
    private long mPosition;
    private long mDuration;
    /** The clock (uptime) at which playing last started or the position was last set, -1 when not playing. */
    private long mPlayingSince = -1;
    private float mSpeed = 1.0f;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnTimedTextListener mOnTimedTextListener;



    public void setSpeed(float speed) {
        mPosition = getCurrentPosition();
        mPlayingSince = mPlaying ? SystemClock.uptimeMillis() : -1;
        mSpeed = speed;
    }


    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        mDataSource = uri == null ? null : uri.toString();
    }

    @Override
    public void setDataSource(String path) {
        mDataSource = path;
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        mMediaDataSource = mediaDataSource;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    /**
     * Prepared is reported even for a null source or an unreadable playlist, whose duration then
     * stays 0; ijkplayer reports such failures to the error listener.
     */
    @Override
    public void prepareAsync() {
        final Runnable prepared = new Runnable() {
            @Override
            public void run() {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        };
        final String source = mDataSource;
        final String path = source == null ? null : Uri.parse(source).getPath();
        if (path == null || !path.endsWith(".m3u8")) {
            mHandler.post(prepared);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long duration = 0;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(source).openStream(), "UTF-8"))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (line.startsWith("#EXTINF:")) {
                            duration += Math.round(Double.parseDouble(line.substring(8, line.indexOf(','))) * 1000);
                        }
                    }
                } catch (IOException e) {
                    duration = 0;
                }
                mDuration = duration;
                mHandler.post(prepared);
            }
        }).start();
    }

    @Override
    public void start() {
        if (!mPlaying) mPlayingSince = SystemClock.uptimeMillis();
        mPlaying = true;
    }

    @Override
    public void stop() {
        // Here stop only pauses, so the position is kept and start plays on; ijkplayer's stop ends
        // playback until the player is prepared again.
        pause();
    }

    @Override
    public void pause() {
        mPosition = getCurrentPosition();
        mPlayingSince = -1;
        mPlaying = false;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long msec) {
        mPosition = msec;
        if (mPlaying) mPlayingSince = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        // While playing, the position stops at the duration and stays there, because the
        // completion listener is never called, unlike in ijkplayer, which calls onCompletion when
        // playback ends.
        if (mPlayingSince < 0 || mDuration <= 0) return mPosition;
        return Math.min(mDuration, mPosition + (long) ((SystemClock.uptimeMillis() - mPlayingSince) * mSpeed));
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void release() {
        reset();
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnTimedTextListener = null;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPlayingSince = -1;
        mPosition = 0;
        mDuration = 0;
        mDataSource = null;
        mMediaDataSource = null;
        mSurface = null;
    }

    /**
     * Ignored, as no sound plays here; ijkplayer sets the output volume.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    /**
     * Kept but never acted on: without a completion nothing restarts, whereas ijkplayer plays
     * again from the start.
     */
    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }
}
