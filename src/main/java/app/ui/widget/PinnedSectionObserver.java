/*
 * Adapter data observer that, on any change or invalidation, posts the list view's refresh task to
 * the view's message queue, so pinned sections are rebuilt after the current callback returns.
 */
package app.ui.widget;

import android.database.DataSetObserver;

import com.zallenia.reee.view.PinnedSectionListView;

/**
 * 数据变化时刷新固定的分组头部
 */
public class PinnedSectionObserver extends DataSetObserver {
    public final PinnedSectionListView pinnedSectionListView;

    public PinnedSectionObserver(PinnedSectionListView listView)
    {
        super();
        pinnedSectionListView = listView;
    }

    @Override
    public void onChanged()
    {
        pinnedSectionListView.post(pinnedSectionListView.refreshTask);
    }

    @Override
    public void onInvalidated()
    {
        pinnedSectionListView.post(pinnedSectionListView.refreshTask);
    }
}
