/*
 * Runnable that removes video items from the long-media player, either all of them or a single
 * given item.
 */
package app.ui.listener;

import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.model.M3u8Video;

public class LongMediaRemoveTask implements Runnable {

    public final LongMediaPlayerActivity activity;
    public final int type;
    public final M3u8Video item;

    public LongMediaRemoveTask(LongMediaPlayerActivity activity, int type, M3u8Video item) {
        this.activity = activity;
        this.type = type;
        this.item = item;
    }

    @Override
    public void run() {
        // Type 2037 clears everything through the activity; any other type removes just the given
        // item through the cut manager.
        if (type == 2037) {
            activity.removeAll();
        } else {
            LongMediaPlayerActivity.getCutManagerFor(activity).removeM3u8(item);
        }
    }
}
