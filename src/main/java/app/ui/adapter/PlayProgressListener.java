/*
 * SeekBar listener for a detail-play holder. While the bar moves, it writes the progress as a
 * formatted duration into the first child of the bar's RelativeLayout parent. It asks the holder
 * to seek only when a drag ends.
 */
package app.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallenia.reee.adapter.DetailsPlayAdapter;

import app.util.DateUtils;
import app.util.ViewUtils;

public class PlayProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final DetailsPlayAdapter.DetailsPlayAdapterHolder holder;

    public PlayProgressListener(DetailsPlayAdapter.DetailsPlayAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so this runs for both drags and programmatic updates; the
        // parent must be a RelativeLayout with a TextView at index 0.
        ViewUtils.setText((TextView) ((RelativeLayout) seekBar.getParent()).getChildAt(0), DateUtils.formatDuration(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        holder.seekTo(seekBar.getProgress());
    }
}
