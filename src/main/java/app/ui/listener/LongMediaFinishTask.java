/*
 * Runnable that, when run, finishes the long-media player activity it was built with.
 */
package app.ui.listener;

import com.zallenia.reee.activity.LongMediaPlayerActivity;

public class LongMediaFinishTask implements Runnable {

    public final LongMediaPlayerActivity activity;

    public LongMediaFinishTask(LongMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
