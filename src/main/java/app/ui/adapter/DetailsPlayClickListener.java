/*
 * Tells single taps from double taps on a video item. A double tap forwards this holder and view
 * to the adapter's static commend handler. A single tap logs the position and starts playback on
 * the holder.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.View;

import com.zallenia.reee.adapter.DetailsPlayAdapter;

import app.view.doubleclick.DoubleClickListener;

public class DetailsPlayClickListener implements DoubleClickListener {
    private final DetailsPlayAdapter.DetailsPlayAdapterHolder viewHolder;
    /**
     * Used only in the single-tap log message.
     */
    private final int position;

    public DetailsPlayClickListener(DetailsPlayAdapter.DetailsPlayAdapterHolder viewHolder, int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void doubleClick(View v) {
        DetailsPlayAdapter.commendClickFrom(viewHolder, v);
    }

    @Override
    public void oneClick(View v) {
        Log.e(DetailsPlayAdapter.getLogTag(viewHolder), "oneClick: " + position);
        viewHolder.play();
    }
}
