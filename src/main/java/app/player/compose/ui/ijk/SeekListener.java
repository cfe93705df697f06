/*
 * Records when a seek finishes and, if the view has a stats holder, stores the seek duration as
 * end minus the view's stored seek start; a start of 2000 and an end of 2120 give 120 ms.
 */
package app.player.compose.ui.ijk;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SeekListener implements IMediaPlayer.OnSeekCompleteListener {
    public final IjkVideoView videoView;

    public SeekListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        IjkVideoView.setSeekEndTime(videoView, System.currentTimeMillis());
        if (IjkVideoView.getStatsHolder(videoView) != null) {
            IjkVideoView.getStatsHolder(videoView).setSeekDuration(IjkVideoView.getSeekEndTime(videoView) - IjkVideoView.getSeekStartTime(videoView));
        }
    }
}
