/*
 * When playback ends, sets the view's current and target state to 5 and hides its media controller
 * if it has one. It then calls the view's own completion listener, passing the view's player
 * instead of the mp argument.
 */
package app.player.compose.ui.ijk;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CompletionListener implements IMediaPlayer.OnCompletionListener {
    public final IjkVideoView videoView;

    public CompletionListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        IjkVideoView.setCurrentState(videoView, 5);
        IjkVideoView.setTargetState(videoView, 5);
        if (IjkVideoView.getMediaController(videoView) != null) {
            IjkVideoView.getMediaController(videoView).hide();
        }
        if (IjkVideoView.getOnCompletionListener(videoView) != null) {
            IjkVideoView.getOnCompletionListener(videoView).onCompletion(IjkVideoView.getMediaPlayer(videoView));
        }
    }
}
