/*
 * Links the preview seek bar to the player. Starting a drag pauses playback and cancels the
 * layout's timer. During the drag, each progress change updates the time label and seeks the media
 * player. Releasing seeks once more to the final position.
 */
package app.timeline.decorate;

import android.widget.SeekBar;

import com.jaltetra.videoedit.View.PreviewVideoLayout;

import app.util.DateUtils;
import app.util.ViewUtils;

public class PreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PreviewVideoLayout previewLayout;
    /**
     * True only between start and stop of a touch drag, so progress set from code updates the
     * label without seeking.
     */
    public boolean isSeeking;

    public PreviewSeekBarListener(PreviewVideoLayout layout) {
        previewLayout = layout;
        this.isSeeking = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ViewUtils.setText(previewLayout.currentTimeText, DateUtils.formatSeconds(progress / 1000));
        if (isSeeking) {
            previewLayout.player.getMediaPlayer().seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
        // Playback is paused only if it was playing, and nothing here resumes it after the drag.
        if (previewLayout.player.isPlaying()) {
            previewLayout.player.getMediaPlayer().pause();
            if (previewLayout.timer != null)
                previewLayout.timer.cancel();
            previewLayout.updatePlayIcon();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        // isSeeking is already false at this point, so this explicit seek makes the player land on
        // the released position.
        previewLayout.player.getMediaPlayer().seekTo(seekBar.getProgress());
    }

}
