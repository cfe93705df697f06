/*
 * Runnable that, when run, hides the tip layout on the long-media player activity by setting it to
 * GONE.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.LongMediaPlayerActivity;

public class LongMediaHideProgressTask implements Runnable {

    public final LongMediaPlayerActivity activity;

    public LongMediaHideProgressTask(LongMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LongMediaPlayerActivity.getTipLayoutFor(activity).setVisibility(View.GONE);
    }
}
