/*
 * Tracks the play list's vertical scroll by adding the negated dy of each scroll event to
 * scrollDistance, so scrolling down makes it more negative. For example, two downward steps of 40
 * px give -80. Scroll state changes are only passed on to the base class.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.activity.HotTagActivity;

public class HotTagScrollListener extends RecyclerView.OnScrollListener {
    public final HotTagActivity activity;
    public int scrollDistance = 0;

    public HotTagScrollListener(HotTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDistance = scrollDistance - dy;
        int currentDistance = scrollDistance;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
