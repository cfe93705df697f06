/*
 * Forwards the player's buffering percentage to the IjkVideoView it was built with, which stores
 * it through a static setter; nothing else happens here.
 */
package app.player.compose.ui.ijk;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    public final IjkVideoView videoView;

    public BufferingListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        IjkVideoView.setBufferPercentage(videoView, percent);
    }
}
