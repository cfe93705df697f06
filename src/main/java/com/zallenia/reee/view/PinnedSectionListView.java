package com.zallenia.reee.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import app.ui.widget.PinnedSectionObserver;
import app.ui.widget.PinnedSectionRefreshTask;
import app.ui.widget.PinnedSectionScrollListener;

/**
 * 分组标题吸顶的列表：滚动时当前分组的标题固定画在列表顶部。
 * The adapter marks section rows through PinnedSectionListAdapter.
 */
public class PinnedSectionListView extends LoadMoreListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public AbsListView.OnScrollListener delegateScrollListener;
    public final Runnable refreshTask = new PinnedSectionRefreshTask(this);
    public final DataSetObserver dataSetObserver = new PinnedSectionObserver(this);
    /** 当前吸顶的标题及其位置 */
    public View pinnedView;
    public int pinnedPosition = -1;
    public int translateY;

    public PinnedSectionListView(Context context) {
        super(context);
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        delegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        clearPinnedShadow();
        super.setAdapter(adapter);
    }

    public static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    /**
     * The section row at or above position, -1 when there is none.
     */
    public int findSectionPosition(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return -1;
        }
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pins the section row at sectionPosition; the next section pushes it up when it arrives.
     */
    public void createPinnedShadow(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        if (pinnedPosition != sectionPosition || pinnedView == null) {
            View view = getAdapter().getView(sectionPosition, pinnedView, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = sectionPosition;
        }
        translateY = 0;
        ListAdapter adapter = getAdapter();
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (position < adapter.getCount() && isPinnedViewType(adapter, adapter.getItemViewType(position))) {
                View next = getChildAt(i);
                int bottom = pinnedView.getHeight() + getPaddingTop();
                if (next != null && next.getTop() < bottom) {
                    translateY = next.getTop() - bottom;
                }
                break;
            }
        }
        invalidate();
    }

    public void clearPinnedShadow() {
        if (pinnedView != null) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
        }
    }

    /**
     * After the data changed the pinned row is built again from the first visible item.
     */
    public void refreshSections() {
        clearPinnedShadow();
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            int first = getFirstVisiblePosition();
            int section = findSectionPosition(first);
            if (section > -1) {
                createPinnedShadow(section, first, getLastVisiblePosition() - first + 1);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getListPaddingLeft(), getListPaddingTop() + translateY);
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }
}
