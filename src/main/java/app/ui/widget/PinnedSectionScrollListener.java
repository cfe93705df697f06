/*
 * Forwards list scroll events to an optional delegate, then decides which section header, if any,
 * stays pinned at the top of PinnedSectionListView.
 */
package app.ui.widget;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.zallenia.reee.view.PinnedSectionListView;

public class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

    private final PinnedSectionListView pinnedListView;

    public PinnedSectionScrollListener(PinnedSectionListView pinnedListView) {
        this.pinnedListView = pinnedListView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The delegate is called first, even for an empty list or no adapter, before the early
        // return below.
        if (pinnedListView.delegateScrollListener != null) {
            pinnedListView.delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ListAdapter adapter = pinnedListView.getAdapter();

        if (adapter == null || visibleItemCount == 0) return; // nothing to do

        int sectionPosition;

        // First case: the first visible row is itself a header; if its top sits exactly at the top
        // padding it is already in place and the shadow is cleared, otherwise a shadow copy of it
        // is pinned.
        if (PinnedSectionListView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem))) {
            if (pinnedListView.getChildAt(0).getTop() == pinnedListView.getPaddingTop()) {
                pinnedListView.clearPinnedShadow();
            } else {
                pinnedListView.createPinnedShadow(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else if ((sectionPosition = pinnedListView.findSectionPosition(firstVisibleItem)) > -1) {
            pinnedListView.createPinnedShadow(sectionPosition, firstVisibleItem, visibleItemCount);
        } else {
            pinnedListView.clearPinnedShadow();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (pinnedListView.delegateScrollListener != null) {
            pinnedListView.delegateScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
