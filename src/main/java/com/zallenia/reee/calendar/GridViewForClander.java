/*
 * Grid view that measures tall enough to show all its rows at whatever height its parent allows,
 * rather than scrolling on its own.
 */
package com.zallenia.reee.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewForClander extends GridView {
	public GridViewForClander(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public GridViewForClander(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public GridViewForClander(Context context) {
		super(context);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right by 2 so the size fits beside the mode bits that MeasureSpec keeps at the
		// top.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);	
		super.onMeasure(widthMeasureSpec, expandSpec);					
	}
}
