/*
 * Scrolls the comment list back to the dialog's saved position, clamped to the last index. With 10
 * items, a saved 12 scrolls to 9 with Integer.MIN_VALUE, the manager's no-offset value; a saved 4
 * scrolls to 4, offset by the list's height.
 */
package app.dorrolix.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollToPositionRunnable implements Runnable {
    private final CommentDialog dialog;

    public ScrollToPositionRunnable(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) dialog.recyclerView.getLayoutManager();
        int lastPosition = dialog.lastPosition >= dialog.data.size() - 1 ? dialog.data.size() - 1 : dialog.lastPosition;

        int scrollOffsetY = dialog.lastPosition >= (dialog.data.size() - 1) ? Integer.MIN_VALUE : dialog.recyclerView.getHeight();
        layoutManager.scrollToPositionWithOffset(lastPosition, scrollOffsetY);
    }
}
