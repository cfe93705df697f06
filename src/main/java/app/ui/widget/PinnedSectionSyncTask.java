/*
 * Runnable with the same effect as the refresh task: when run, it calls refreshSections on the
 * held list view.
 */
package app.ui.widget;

import com.zallenia.reee.view.PinnedSectionListView;

/**
 * 刷新PinnedSectionListView
 */
public class PinnedSectionSyncTask implements Runnable {

    public final PinnedSectionListView pinnedSectionListView;

    public PinnedSectionSyncTask(PinnedSectionListView listView)
    {
        pinnedSectionListView = listView;
    }

    @Override
    public void run()
    {
        pinnedSectionListView.refreshSections();
    }
}
