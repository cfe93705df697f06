/*
 * Receives every player callback on the player's thread and passes each on as a small runnable
 * posted to the main-thread handler. Each runnable is built with this manager so it can read the
 * listeners and fields. init must run before any callback, since every post and the timeout go
 * through mainThreadHandler. The video size is copied into fields before posting, so the runnable
 * reads the values from that callback. releaseMediaPlayer cancels the timeout, drops the player
 * and resets the buffer percent.
 */
package video.player.manager;

import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Base of the video managers: holds the current player and the listeners of the playing view
 * (current and last), and posts each player event to the main thread, where the event runnables
 * pass it on. While buffering, an error is reported after the timeout unless the buffering ends.
 */
public class BaseVideoManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnInfoListener {

    public Handler mainThreadHandler;
    /**
     * Held weakly, so a view that goes away is not kept alive. The getters below return null once
     * it is collected or if it was never set.
     */
    public WeakReference<GSYMediaPlayerListener> listener;
    public WeakReference<GSYMediaPlayerListener> lastListener;
    public IMediaPlayer mediaPlayer;
    public int lastBufferPercent;
    public int currentVideoWidth;
    public int currentVideoHeight;
    /** Buffering timeout in milliseconds. */
    public int timeOut = 8 * 1000;
    public boolean bufferingEnabled;
    public final Runnable timeoutRunnable = new ErrorTimeoutRunnable(this);

    public void init() {
        // Bound to the main looper, whatever thread calls init.
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    /**
     * Takes effect on the next onBufferingStart; a timeout that is already posted keeps its old
     * delay.
     */
    public void setTimeOut(int timeOut, boolean bufferingEnabled) {
        this.timeOut = timeOut;
        this.bufferingEnabled = bufferingEnabled;
    }

    public void releaseMediaPlayer() {
        cancelTimeout();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        lastBufferPercent = 0;
    }

    public void onBufferingStart() {
        if (bufferingEnabled) {
            // Removes any earlier pending timeout first, so repeated buffering starts restart the
            // countdown instead of stacking.
            cancelTimeout();
            mainThreadHandler.postDelayed(timeoutRunnable, timeOut);
        }
    }

    public void cancelTimeout() {
        if (bufferingEnabled) {
            mainThreadHandler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mainThreadHandler.post(new PreparedRunnable(this));
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        mainThreadHandler.post(new AutoCompletionRunnable(this));
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        mainThreadHandler.post(new BufferingUpdateRunnable(this, percent));
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        mainThreadHandler.post(new SeekCompleteRunnable(this));
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mainThreadHandler.post(new ErrorRunnable(this, what, extra));
        // Returning true tells the player the error was handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        mainThreadHandler.post(new InfoRunnable(this, what, extra));
        // Returning false reports the info as not handled.
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // Reads the size from the player rather than from the width and height parameters, and
        // ignores the sample aspect ratio.
        currentVideoWidth = mp.getVideoWidth();
        currentVideoHeight = mp.getVideoHeight();
        mainThreadHandler.post(new VideoSizeChangedRunnable(this));
    }
}
