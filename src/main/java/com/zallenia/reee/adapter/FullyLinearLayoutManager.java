/*
 * Measures a linear RecyclerView at the combined size of all its items instead of its available
 * space. onMeasure asks measureChild to measure each adapter position. It adds up the sizes along
 * the orientation and takes the cross-axis size from the first item. A dimension whose spec is
 * EXACTLY is then replaced by the parent's size. measureChild writes into the shared
 * measuredChildSize array, and onMeasure reads it right after each call.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch buffer holding one child's size including margins: index 0 is width and index 1 is
     * height. It is overwritten for each child. When a measurement is skipped or fails, it still
     * holds the previous child's values, and those are added again.
     */
    public int[] measuredChildSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0;
        int width = 0;
        // Every item is inflated and measured on each pass, so measuring cost grows with the item
        // count.
        for (int i = 0; i < getItemCount(); i++) {
            // Along the scroll axis the child gets an UNSPECIFIED spec, so it takes its natural
            // size. On the cross axis it gets the parent's own spec.
            measureChild(recycler, i,
                    getOrientation() == LinearLayoutManager.HORIZONTAL ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : widthSpec,
                    getOrientation() == LinearLayoutManager.HORIZONTAL ? heightSpec : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    measuredChildSize);
            // Example: a vertical list with item heights 100, 120 and 80 and a first item 300 wide
            // gives a height of 300 and a width of 300 before the mode checks.
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width += measuredChildSize[0];
                if (i == 0) {
                    // The cross size comes only from item 0, so a larger later item does not widen
                    // the result. With no items, both sizes stay 0.
                    height = measuredChildSize[1];
                }
            } else {
                height += measuredChildSize[1];
                if (i == 0) {
                    width = measuredChildSize[0];
                }
            }
        }
        // Only EXACTLY overrides the summed size. AT_MOST keeps the sum even above its limit; for
        // example, AT_MOST 500 with a sum of 600 measures 600.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Takes the view for a position from the recycler and derives child specs from the given
     * specs, this manager's padding and the child's layout params. It measures the view, writes
     * its size plus margins into measuredDimension, and hands the view back to the recycler.
     */
    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);

                // Margins are included so that the sums in onMeasure cover the spacing between
                // items.
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                // Recycling view
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving measuredDimension unchanged.
            e.printStackTrace();
        }


    }
}
