/*
 * Snaps a RecyclerView that uses a LinearLayoutManager (grids included) so that a page lines up
 * with the edge chosen by gravity. TOP and START align a view's start with the content start;
 * BOTTOM and END align its end with the content end. findSnapView picks the view by how much of
 * the edge item is on screen, and calculateDistanceToFinalSnap gives the scroll needed to align
 * it. In RTL locales the horizontal sides swap. The layout manager must already be set when
 * attachToRecyclerView runs, because that is where its type is checked and the layout direction is
 * read.
 */
package e.u.a.w.paging;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;

import java.util.Locale;

public class PagingSnapHelper extends LinearSnapHelper {

    /**
     * When true, an edge item that is fully on screen at the list's edge still snaps, instead of
     * findSnapView returning null.
     */
    public boolean snapAtEdge;

    /**
     * Both helpers are created lazily on first use and reused afterwards, so they stay tied to the
     * first layout manager passed in.
     */
    public OrientationHelper horizontalHelper;

    public OrientationHelper verticalHelper;

    /**
     * One of Gravity.TOP, BOTTOM, START or END. Any other value makes findSnapView return null, so
     * nothing snaps.
     */
    public int gravity;
    /**
     * Set only in attachToRecyclerView, and only for START or END gravity. It swaps the start and
     * end distance calculations and the visible-fraction formulas.
     */
    public boolean isRtl;

    /**
     * paging fills snapAtEdge, and isRtl stays false until the helper is attached.
     */
    public PagingSnapHelper(int gravity, boolean paging) {
        snapAtEdge = paging;
        this.gravity = gravity;
    }


    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {

        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * Returns the {@link OrientationHelper} for this <code>LayoutManager</code>. Returns a new
     * {@link OrientationHelper} if one is not already available.
     *
     * @param layoutManager The LayoutManager for which you want a {@link OrientationHelper}.
     * @return The {@link OrientationHelper} for this
     * <code>layoutManager</code>.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {

        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }


    /**
     * Returns the x and y scroll needed to align the snap view, with 0 on any axis the layout
     * manager can't scroll. START on the horizontal axis and TOP on the vertical axis align the
     * view's start; any other gravity aligns its end.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == Gravity.START) {
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.TOP) {
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            } else {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Measures the view's start against the content start. In RTL it hands off to distanceToStart
     * with forceEnd set to true, which skips that method's own RTL swap, so the two methods never
     * call each other in a loop.
     */
    public final int distanceToEnd(View targetView, OrientationHelper helper, boolean forceEnd) {
        if (isRtl && !forceEnd) {
            return distanceToStart(targetView, helper, true);
        } else {
            // Example: a view starting at 900 with the content starting at 1000 gives -100, a move of 100
            // pixels back.
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }

    }

    /**
     * Gives the view's end minus the content end. For example, a view ending at 1100 in content
     * ending at 1000 gives 100. In RTL it defers to distanceToEnd in the same way.
     */
    public final int distanceToStart(View targetView, OrientationHelper helper, boolean forceEnd) {
        if (isRtl && !forceEnd) {
            return distanceToEnd(targetView, helper, true);
        } else {
            return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        }
    }

    /**
     * A null RecyclerView skips the type check and goes straight to super, which detaches the
     * helper. Otherwise a layout manager that is not linear throws before anything changes.
     */
    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null && !(recyclerView.getLayoutManager() instanceof LinearLayoutManager))
            throw new IllegalStateException("ScrollPageHelper needs a RecyclerView with a LinearLayoutManager");
        if (recyclerView != null) {
            // SnapHelper refuses to attach when the RecyclerView already has an OnFlingListener,
            // so any existing one is cleared first.
            recyclerView.setOnFlingListener(null);
            if (gravity == Gravity.START ||
                    gravity == Gravity.END) {
                isRtl = isLayoutRtl();
            }
        }
        super.attachToRecyclerView(recyclerView);
    }

    public final boolean isLayoutRtl() {
        // 1 is the RTL layout direction. Only the default locale decides the result, not the
        // view's own direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * Return the child view that is currently closest to the end of this parent.
     *
     * @param layoutManager The {@link RecyclerView.LayoutManager} to query for getting the
     *                      child views
     * @param helper        The relevant {@link OrientationHelper} for the attached
     *                      {@link RecyclerView.LayoutManager}
     * @return the child view that is currently closest to the end of this parent.
     */
    public final View findSnapViewAtEnd(RecyclerView.LayoutManager layoutManager,
                                        OrientationHelper helper) {

        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            int visibleItem;
            // In a reversed layout the lowest visible adapter position sits at the end, so the
            // first visible position is taken.
            if (linearLayoutManager.getReverseLayout()) {
                visibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            } else {
                visibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
            int spanCount = 1;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gl = (GridLayoutManager) layoutManager;
                // spanCount lets the fallback step over a whole row in a grid; for a plain list it
                // stays 1.
                spanCount = gl.getSpanCount() - 1 + 1;

            }
            // -1 means no item is visible, so there is nothing to snap to.
            if (visibleItem == -1) {
                return null;
            }
            View view = layoutManager.findViewByPosition(visibleItem);
            // availableSpace is the part of the edge view that is on screen, and visibleSpace is
            // the view's full size. For example, total space 1000, a view starting at 700 and a
            // size of 500 give 300 of 500, a ratio of 0.6.
            float availableSpace;
            float visibleSpace;
            if (isRtl) {
                availableSpace = helper.getDecoratedEnd(view);
                visibleSpace = helper.getDecoratedMeasurement(view);
            } else {
                availableSpace = helper.getTotalSpace() - helper.getDecoratedStart(view);
                visibleSpace = helper.getDecoratedMeasurement(view);
            }
            boolean endCompleted = false;
            // endCompleted is true when item 0 is completely visible, or in a reversed layout when
            // the last item is.
            if (linearLayoutManager.getReverseLayout()) {
                endCompleted = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            } else {
                endCompleted = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }


            float float_percentage = availableSpace / visibleSpace;


            // If more than half of the view is on screen, it snaps. If the edge item is fully
            // shown, the view snaps only when snapAtEdge is set, and otherwise nothing snaps. In
            // every other case the neighbour one step inward (one row in a grid) is used. With the
            // 0.6 from the example the view itself snaps; with 0.4 its neighbour does.
            if (float_percentage > 0.5f && !endCompleted) {
                return view;

            } else if (snapAtEdge && endCompleted) {
                return view;
            } else if (endCompleted) {
                return null;
            } else {
                // findViewByPosition returns null when that neighbour is not laid out, and then
                // nothing snaps.
                return linearLayoutManager.getReverseLayout() ?
                        layoutManager.findViewByPosition(visibleItem + spanCount) :
                        layoutManager.findViewByPosition(visibleItem - spanCount);
            }

        }
        return null;
    }

    /**
     * Chooses the start or end search by gravity: TOP and BOTTOM use the vertical helper, and
     * START and END use the horizontal one.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {

        if (layoutManager instanceof LinearLayoutManager) {

            if (gravity == Gravity.TOP) {

                return findSnapViewAtStart(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {

                return findSnapViewAtEnd(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.START) {

                return findSnapViewAtStart(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == Gravity.END) {

                return findSnapViewAtEnd(layoutManager, getHorizontalHelper(layoutManager));
            }


        }
        return null;
    }


    /**
     * Works like findSnapViewAtEnd, but for the start edge. It takes the first visible item, or
     * the last one in a reversed layout, and when too little of that item shows it steps to the
     * next item instead of the previous one.
     */
    private View findSnapViewAtStart(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int visibleItem;
            if (linearLayoutManager.getReverseLayout()) {
                visibleItem = linearLayoutManager.findLastVisibleItemPosition();
            } else {
                visibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            }
            int spanCount = 1;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gl = (GridLayoutManager) layoutManager;
                spanCount = gl.getSpanCount() - 1 + 1;

            }
            if (visibleItem == -1) {
                return null;
            }
            View view = layoutManager.findViewByPosition(visibleItem);
            float visibleStart;
            float whole;
            // visibleStart is how much of the view lies on screen past the start edge. For
            // example, a view ending at 300 with a size of 500 gives 0.6, so it snaps. In RTL the
            // amount is measured from the far side as total space minus the view's start.
            if (isRtl) {
                visibleStart = helper.getTotalSpace() - helper.getDecoratedStart(view);
                whole = helper.getDecoratedMeasurement(view);

            } else {
                visibleStart = helper.getDecoratedEnd(view);
                whole = helper.getDecoratedMeasurement(view);
            }
            boolean startCompleted = false;
            // startCompleted is true when the last item is completely visible, or in a reversed
            // layout when item 0 is.
            if (linearLayoutManager.getReverseLayout()) {
                startCompleted = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            } else {
                startCompleted = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            }


            float float_percentage = visibleStart / whole;

            if (float_percentage > 0.5f && !startCompleted) {
                return view;

            } else if (snapAtEdge && startCompleted) {
                return view;
            } else if (startCompleted) {
                return null;
            } else {
                return linearLayoutManager.getReverseLayout() ?
                        layoutManager.findViewByPosition(visibleItem - spanCount) :
                        layoutManager.findViewByPosition(visibleItem + spanCount);
            }

        }
        return null;
    }
}
