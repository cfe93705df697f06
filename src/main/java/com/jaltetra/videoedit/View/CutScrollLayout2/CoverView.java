/*
 * Lays out its children as a RelativeLayout, but can force its own measured width and height
 * through setWidth and setHeight. Either value left at 0 uses the parent's size instead.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CoverView extends RelativeLayout {
    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pixel sizes, where 0 means not forced.
     */
    public int w;
    public int h;

    public void setHeight(int height) {
        this.h = height;
        // requestLayout makes onMeasure run again with the new size.
        requestLayout();
    }

    public void setWidth(int width) {
        this.w = width;
        requestLayout();
    }

    // a size of 0 falls back to the size given by the parent
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call comes first so the children are measured against the parent's specs
        // before the own size is overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the size part of the spec is read, ignoring its mode.
        int width = this.w == 0 ?
                MeasureSpec.getSize(widthMeasureSpec)
                : this.w;
        int height = this.h == 0 ?
                MeasureSpec.getSize(heightMeasureSpec)
                : this.h;
        setMeasuredDimension(width, height);
    }
}
