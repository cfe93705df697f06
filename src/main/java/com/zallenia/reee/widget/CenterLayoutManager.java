/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centred in the RecyclerView,
 * not just brought into view. Each smoothScrollToPosition call builds a fresh
 * CenterSmoothScroller, which replaces LinearSmoothScroller's end-distance and speed calculations.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterLayoutManager extends LinearLayoutManager {


    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller mScroller = new CenterSmoothScroller(recyclerView.getContext());
        mScroller.setTargetPosition(position);
        startSmoothScroll(mScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        //             告诉LinerLayoutManager自动滚动限制在target position 的 child 的居中位置
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Difference of the two midpoints, ignoring snapPreference: a box of 0..1000 and a
            // view at 700..900 give 500 - 800 = -300, moving the view 300 px toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        //              计算移动速度
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel fall as screen density rises; at 440 dpi each pixel takes
            // about 0.0000227 ms, so the scroll is very quick.
            return 0.01f / displayMetrics.densityDpi;
        }

    }
}
