/*
 * Seeks the edit screen's player while the user drags the seek bar; changes made from code are
 * ignored. The seek bar's progress is divided by 1000 before seekTo, and touch start and stop need
 * no handling.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.zallenia.reee.activity.VideoItemEditActivity;

import app.util.DateUtils;

/**
 * 进度条监听器
 */
public class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public String tag;
    public final VideoItemEditActivity activity;
    
    public VideoSeekBarListener(VideoItemEditActivity activity) {
        this.activity = activity;
        this.tag = "SeekBar";
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Without a player manager there is nothing to seek, so the drag is dropped.
            if (VideoItemEditActivity.getPlayerManager(activity) == null) {
                return;
            }
            // In edit type 4 the chunk is made inactive before the seek.
            if (VideoItemEditActivity.getEditType(activity) == 4) {
                VideoItemEditActivity.getPlayerManager(activity).player.setChunkActive(VideoItemEditActivity.getChunk(activity), false);
            }
            // A drag marks playback as stopped before seeking.
            if (VideoItemEditActivity.isPlaying(activity)) {
                VideoItemEditActivity.setPlaying(activity, false);
            }
            // Example: progress 2500 seeks to 2.5 within the chunk, while the label is formatted
            // from the raw progress.
            VideoItemEditActivity.getPlayerManager(activity).player.seekTo(VideoItemEditActivity.getChunk(activity), progress / 1000f);
            VideoItemEditActivity.getTimeView(activity).setText(DateUtils.formatTime(progress));
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    
    }
}
