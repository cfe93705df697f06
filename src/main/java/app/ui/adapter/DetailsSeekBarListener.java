/*
 * Keeps the time label beside a seek bar in step with the bar's progress, and seeks the holder's
 * player once the user lets go.
 */
package app.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallenia.reee.adapter.DetailsPlayAdapter;

import app.util.DateUtils;
import app.util.ViewUtils;

public class DetailsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final DetailsPlayAdapter.DetailsPlayAdapterHolder viewHolder;
    private final DetailsPlayAdapter adapter;

    public DetailsSeekBarListener(DetailsPlayAdapter.DetailsPlayAdapterHolder viewHolder, DetailsPlayAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        RelativeLayout parent = (RelativeLayout) seekBar.getParent();
        // Requires the seek bar's parent to be a RelativeLayout whose first child is the time
        // TextView. Any other layout throws a ClassCastException.
        TextView time = (TextView) parent.getChildAt(0);
        // Runs for both user drags and programmatic progress updates, so the label also follows
        // playback.
        ViewUtils.setText(time, DateUtils.formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only on release, so dragging moves the label without seeking the player
        // on every step.
        viewHolder.seekTo(seekBar.getProgress());
    }
}
