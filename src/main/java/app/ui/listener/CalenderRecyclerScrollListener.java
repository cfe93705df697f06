/*
 * Runs a one-shot alignment after the month grid scrolls while the activity's loading flag is set:
 * if the current page's item is on screen, the grid is scrolled so that item's top reaches the
 * grid's top. The flag is then cleared whether or not the item was visible.
 */
package app.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.activity.CalenderActivity;

public class CalenderRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final CalenderActivity activity;
    public final GridLayoutManager layoutManager;

    public CalenderRecyclerScrollListener(CalenderActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (CalenderActivity.isLoading(activity)) {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();

            if (CalenderActivity.getCurrentPage(activity) >= firstVisible
                    && CalenderActivity.getCurrentPage(activity) <= lastVisible) {
                // Child index is relative to the first visible item, e.g. current page 12 with
                // first visible 10 gives child 2; scrolling by its top (say 340 px) brings it to
                // the top.
                int targetChildIndex = CalenderActivity.getCurrentPage(activity) - firstVisible;
                View targetChild = recyclerView.getChildAt(targetChildIndex);
                int targetTop = targetChild.getTop();
                CalenderActivity.getDayGrid(activity).scrollBy(0, targetTop);
            }

            CalenderActivity.setLoading(activity, false);
        }
    }
}
