/*
 * Lets a layout fix the length of the vertical scrollbar thumb through a styled attribute scaled
 * by the screen width factor. A negative value keeps RecyclerView's own extent and offset. With a
 * fixed extent, the offset is rescaled so the thumb still travels across the whole track.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.zallenia.reee.R;

import app.util.ScreenUtil2;

/**用于重写计算Scrollbar长度的RecyclerView*/

public class RecyclerViewWithScrollbar extends RecyclerView {
    public RecyclerViewWithScrollbar(Context context) {
        this(context, null);
    }

    public int fixedScrollExtent;

    @Override
    public int computeVerticalScrollExtent() {
        return fixedScrollExtent < 0
                ? super.computeVerticalScrollExtent()
                : fixedScrollExtent;
    }

    @Override
    public int computeVerticalScrollOffset() {
        if (fixedScrollExtent < 0) {
            return super.computeVerticalScrollOffset();
        } else {
            int totalRange = super.computeVerticalScrollRange();
            int scrollRange = totalRange - super.computeVerticalScrollExtent();
            // A list that fits inside the view has nothing to scroll, and dividing by this range
            // would fail.
            if (scrollRange == 0) {
                return 0;
            } else {
                // Maps the offset from 0..(range - extent) onto 0..range. For example, range 2000,
                // extent 500 and offset 750 give 2000 * 750 / 1500 = 1000.
                return (int) (totalRange * (float) super.computeVerticalScrollOffset() / (float) scrollRange);
            }
        }
    }

    public RecyclerViewWithScrollbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewWithScrollbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RVWithScrollbar);

        fixedScrollExtent = (int) (a.getInteger(0, -1) * ScreenUtil2.getInstance(getContext()).getWidthScale());

        a.recycle();
    }

}
