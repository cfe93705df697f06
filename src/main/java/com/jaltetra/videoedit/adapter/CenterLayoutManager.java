/*
 * Replaces the default smooth scroll of a linear RecyclerView layout with one that brings the
 * target item to the middle of the visible area, and scrolls more slowly. smoothScrollToPosition
 * builds a new nested scroller on each call. That scroller works out the offset from the centers
 * of the item and of the container.
 */
package com.jaltetra.videoedit.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on every call, and the state argument is not used.
        RecyclerView.SmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }


    // Scrolls so that the target child ends up centered in the container
    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This is milliseconds per pixel. At 480 dpi it gives about 0.21 ms per pixel, four
            // times the library default of 25f / densityDpi, so scrolls run slower.
            return 100f / displayMetrics.densityDpi;
        }


        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The four bounds are used only to find the two midpoints, and snapPreference is
            // ignored. Example: a view at 100..300 in a box at 0..1000 gives centers 200 and 500,
            // so the result is 300 and the view moves 300 px toward the box end.
            int childCenter = viewStart + (viewEnd - viewStart) / 2;
            int containerCenter = boxStart + (boxEnd - boxStart) / 2;
            return containerCenter - childCenter;
        }

    }


}
