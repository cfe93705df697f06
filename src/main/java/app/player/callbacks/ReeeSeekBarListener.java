/*
 * Connects the seek bar to the player: the current-time label follows the bar, a tracking flag is
 * set while dragging, and on release the video view seeks to the bar's position, capped at the
 * duration.
 */
package app.player.callbacks;

import android.widget.SeekBar;

import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;

import app.util.DateUtils;

public class ReeeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ReeeIjkplayer player;

    public ReeeSeekBarListener(ReeeIjkplayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division drops the milliseconds, so progress 65400 gives the label 65 seconds.
        this.player.mTvCurrentTime.setText(DateUtils.getTimeString(seekBar.getProgress() / 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.player.mTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.player.mTrackingTouch = false;
        // Without a video view the tracking flag is still cleared, but no seek happens.
        if (this.player.mVideoView == null) {
            return;
        }
        // Example: progress 120000 with duration 90000 seeks to 90000; progress 50000 seeks to
        // 50000.
        int position = seekBar.getProgress() > this.player.mVideoView.getDuration() ? this.player.mVideoView.getDuration() : seekBar.getProgress();
        this.player.mVideoView.seekTo(position);
    }
}
