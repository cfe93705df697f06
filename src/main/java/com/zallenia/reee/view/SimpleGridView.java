/*
 * GridView that measures to the full height of its rows, so it can sit inside a scrolling parent
 * and show every row without scrolling itself.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写后的SimpleGridView，设置GridView不滚动，放在ScrollView里刚好合适
 * 
 */
public class SimpleGridView extends GridView {

	public SimpleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleGridView(Context context) {
		super(context);
	}

	public SimpleGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * MAX_VALUE >> 2 fits in the 30 size bits a MeasureSpec keeps beside its two mode bits, and
     * AT_MOST lets the grid take only the height its rows need.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate entire height by providing a very large height hint.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
