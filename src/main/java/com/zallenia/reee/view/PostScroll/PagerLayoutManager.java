/*
 * Lays items out like a LinearLayoutManager and pages them with a PagingSnapHelper, which init
 * builds with START gravity for horizontal lists and TOP otherwise. On attach to a RecyclerView it
 * installs the snap helper only if the view has no fling listener yet, and it registers a
 * child-attach listener that it removes on detach. Scroll calls record the last nonzero delta.
 * When scrolling goes idle, the snapped item's position is reported to the page listener, and
 * every vertical scroll request is also forwarded to that listener first.
 */
package com.zallenia.reee.view.PostScroll;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.u.a.w.paging.ChildAttachListener;
import e.u.a.w.paging.PagerLayoutListener;
import e.u.a.w.paging.PagingSnapHelper;

public class PagerLayoutManager extends LinearLayoutManager {

    public PagingSnapHelper snapHelper;
    public int mOrientation;
    public RecyclerView mRecyclerView;
    public int lastScrollDelta;
    public PagerLayoutListener pageListener;
    /**
     * There is one instance per manager, so the same object is added on attach and removed on
     * detach.
     */
    public RecyclerView.OnChildAttachStateChangeListener attachListener = new ChildAttachListener(this);

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mOrientation = orientation;
        init();
    }

    // Static access to the page listener of the given manager
    public static PagerLayoutListener pageListenerOf(PagerLayoutManager manager) {
        return manager.pageListener;
    }

    // Static access to the last scroll delta of the given manager
    public static int lastScrollDeltaOf(PagerLayoutManager manager) {
        return manager.lastScrollDelta;
    }

    /**
     * Any orientation other than HORIZONTAL gets TOP gravity, just as VERTICAL does.
     */
    public final void init() {
        switch (mOrientation) {
            case HORIZONTAL:
                snapHelper = new PagingSnapHelper(Gravity.START, false);
                break;
            case VERTICAL:
                snapHelper = new PagingSnapHelper( Gravity.TOP,false);
                break;
            default:
                snapHelper = new PagingSnapHelper( Gravity.TOP,false);
                break;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        if (view == null) {
            throw new IllegalArgumentException("The attach RecycleView must not null!!");
        }
        super.onAttachedToWindow(view);
        mRecyclerView = view;

        if (snapHelper == null) {
            init();
        }

        try {
            // The helper is attached only when the RecyclerView has no fling listener yet; any
            // IllegalStateException from attaching is printed and ignored.
            if (mRecyclerView.getOnFlingListener() == null) {
                snapHelper.attachToRecyclerView(mRecyclerView);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        mRecyclerView.addOnChildAttachStateChangeListener(attachListener);

    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Guards against a detach that arrives before any attach has set mRecyclerView.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(attachListener);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        int pos = 0;
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // When idle, pos is the snapped child's adapter position, or 0 if the helper finds
                // no snap view.
                View view = snapHelper.findSnapView(this);
                pos = view != null ? getPosition(view) : 0;
                // This counts the children currently laid out, not adapter items; e.g. with 10
                // items, settling alone on position 9 reports (9, true).
                int itemCount = getChildCount();
                if (pageListener != null) {
                    // The listener is called only when exactly one child is laid out. The
                    // last-page flag is true when pos is the last adapter position.
                    if (itemCount == 1) {
                        pageListener.onPageScrolled(pos, pos == getItemCount() - 1);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                view = snapHelper.findSnapView(this);
                if (view != null) {
                    pos = getPosition(view);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                view = snapHelper.findSnapView(this);
                if (view != null) {
                    pos = getPosition(view);
                }
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no children or a zero dx this returns 0 without updating lastScrollDelta, so the
        // field keeps the last real movement.
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Unlike the horizontal path, the listener hears every requested dy, including 0 and calls
        // made with no children.
        if (pageListener != null) {
            pageListener.onPageSelected2(dy);
        }
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setPageListener(PagerLayoutListener pageListener) {
        this.pageListener = pageListener;
    }

}
