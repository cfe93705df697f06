/*
 * Handles player errors for an IjkVideoView: it logs both error codes, sets the current and target
 * state to -1, and hides the controller if one is set.
 */
package app.player.compose.ui.ijk;

import android.util.Log;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ErrorListener implements IMediaPlayer.OnErrorListener {
    public final IjkVideoView videoView;

    public ErrorListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        Log.d(IjkVideoView.getLogTag(videoView), "Error: " + framework_err + "," + impl_err);
        IjkVideoView.setCurrentState(videoView, -1);
        IjkVideoView.setTargetState(videoView, -1);
        if (IjkVideoView.getMediaController(videoView) != null) {
            IjkVideoView.getMediaController(videoView).hide();
        }

        // The view's completion listener also runs on error, before the error listener, so
        // completion handlers are called for failed playback as well as finished playback.
        if (IjkVideoView.getOnCompletionListener(videoView) != null) {
            IjkVideoView.getOnCompletionListener(videoView).onCompletion(IjkVideoView.getMediaPlayer(videoView));
        }

        if (IjkVideoView.getOnErrorListener(videoView) != null) {
            // The error listener's result does not change the return value; the method reports the
            // error as handled (true) either way.
            if (IjkVideoView.getOnErrorListener(videoView).onError(IjkVideoView.getMediaPlayer(videoView), framework_err, impl_err)) {
                return true;
            }
        }

        return true;
    }
}
