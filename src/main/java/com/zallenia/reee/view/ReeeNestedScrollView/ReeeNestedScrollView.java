/*
 * Lets the scroll view take nested scroll distance itself while its vertical offset is below a
 * header height. onScrollChanged keeps currentScrollY current, and onNestedPreScroll reads it to
 * decide whether the child's scroll is consumed here first.
 */
package com.zallenia.reee.view.ReeeNestedScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 简单处理了一下NestedScrollView 的滑动
 * onNestedPreScroll 方法在头部未完全滑出时直接消耗滑动距离
 */

public class ReeeNestedScrollView extends NestedScrollView {
    public int currentScrollY;
    /**
     * Threshold for consuming child scrolls, 200 unless changed through setmHeaderHeight.
     */
    public int mHeaderHeight = 200;

    public ReeeNestedScrollView(Context context) {
        super(context);
    }

    public ReeeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReeeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // While the offset is below the header height, this view scrolls by the full dx and dy and
        // marks both as consumed, so the nested child gets none of that distance; for example, at
        // offset 150 with height 200, a dy of 30 moves this view.
        if( currentScrollY<mHeaderHeight){
            scrollBy(dx,dy);
            consumed[0] = dx;
            consumed[1] = dy;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);

    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new vertical offset, read by onNestedPreScroll on the next nested scroll.
        this.currentScrollY =t ;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setmHeaderHeight(int mHeaderHeight) {
        this.mHeaderHeight = mHeaderHeight;
    }
}
