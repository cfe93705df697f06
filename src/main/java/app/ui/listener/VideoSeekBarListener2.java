/*
 * Moves the video editor along with seek bar drags. Only user-made changes count: the progress is
 * treated as milliseconds, shown as seconds in the current time text, and used to find the chunk
 * under it so the activity scrolls there. Changes set from code, and both tracking callbacks, do
 * nothing.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.zallenia.reee.activity.VideoPlayerEditActivity;

import app.player.EditPlayerManager;
import app.util.DateUtils;

public class VideoSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    private final VideoPlayerEditActivity activity;
    private String logTag;

    public VideoSeekBarListener2(VideoPlayerEditActivity activity) {
        this.activity = activity;
        this.logTag = "SeekBar";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            EditPlayerManager editPlayer = VideoPlayerEditActivity.player;
            // Returns early when the editor's static player is not set yet.
            if (editPlayer == null) {
                return;
            }
            // The progress is used as milliseconds; the time text receives it converted to seconds.
            final float seconds = progress;
            editPlayer.setVolume(seconds / 1000f);
            VideoPlayerEditActivity.getCurrentTimeText(activity).setText(DateUtils.formatSeconds(seconds / 1000f));
            // find the chunk whose end reaches the current progress
            int duration = 0;
            // Each chunk's end is its start plus its pts duration in ms, and each running end is
            // truncated to int. For example, durations 2 s and 3 s with progress 3500 give ends
            // 2000 and 5000, so index 1. If no end reaches the progress, no scroll happens.
            for (int i = 0; i < VideoPlayerEditActivity.player.player.getChunks().size(); i++) {
                float start = duration;
                if (VideoPlayerEditActivity.player.player.getChunks().get(i).getPtsDuration() * 1000f + start >= seconds) {
                    VideoPlayerEditActivity.invokeScrollToChunk(activity, i);
                    break;
                }
                duration = (int) (start + VideoPlayerEditActivity.player.player.getChunks().get(i).getPtsDuration() * 1000f);
            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
