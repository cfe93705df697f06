/*
 * Reacts to tag callbacks from REditText on ReleaseActivity. Cancel scrolls the page to the
 * bottom, adding a tag does nothing, and a selected tag updates the hint text with the remaining
 * count.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ReleaseActivity;
import com.zallenia.reee.view.REditText;

public class ReleaseTextWatcher implements REditText.AddTagCallback {
    public final ReleaseActivity activity;

    public ReleaseTextWatcher(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ReleaseActivity.scrollToBottom(activity);
    }

    @Override
    public void onAddTag() {
        // 空实现
    }

    @Override
    public void onTagSelected(int length) {
        // Shows 100 minus length; for example, 30 gives "70", and a length over 100 shows a
        // negative number.
        ReleaseActivity.getTvHint(activity).setText((100 - length) + "");
    }
}
