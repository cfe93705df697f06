/*
 * Ties a seek bar to caption editing in AddCaptionActivity. Every progress change, whether from
 * the user or from code, refreshes the time label, and releasing the thumb plays back the chunk
 * being edited.
 */
package app.ui.listener;

import android.widget.SeekBar;

import com.zallenia.reee.activity.AddCaptionActivity;

public class CaptionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AddCaptionActivity activity;
    public String sourceName;

    public CaptionSeekBarListener(AddCaptionActivity activity) {
        this.activity = activity;
        sourceName = "SeekBar";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AddCaptionActivity.refreshTimeLabel(activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 空实现
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Plays from 0 up to two seconds past the current time, which is divided by 1000 to get
        // seconds; for example, 3500 gives an end of 5.5.
        AddCaptionActivity.getChunkEditor(activity).player.playRange(
                AddCaptionActivity.getEditingChunk(activity), 0f,
                AddCaptionActivity.getCurrentTime(activity) / 1000f + 2f);
    }
}
