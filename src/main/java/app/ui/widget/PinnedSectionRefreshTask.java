/*
 * Runnable that rebuilds the pinned sections of a PinnedSectionListView when run, for example
 * after being posted to that view.
 */
package app.ui.widget;

import com.zallenia.reee.view.PinnedSectionListView;

/**
 * 刷新PinnedSectionListView
 */
public class PinnedSectionRefreshTask implements Runnable {
    public final PinnedSectionListView pinnedSectionListView;

    public PinnedSectionRefreshTask(PinnedSectionListView listView)
    {
        pinnedSectionListView = listView;
    }

    @Override
    public void run()
    {
        pinnedSectionListView.refreshSections();
    }
}
