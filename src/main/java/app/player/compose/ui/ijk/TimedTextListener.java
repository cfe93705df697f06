/*
 * Shows subtitle text from the player in the view's subtitle display, which must exist because it
 * is used without a null check; a null text event is skipped and the previous text stays.
 */
package app.player.compose.ui.ijk;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class TimedTextListener implements IMediaPlayer.OnTimedTextListener {
    public final IjkVideoView videoView;

    public TimedTextListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        if (text != null) {
            IjkVideoView.getSubtitleDisplay(videoView).setText(text.getText());
        }
    }
}
