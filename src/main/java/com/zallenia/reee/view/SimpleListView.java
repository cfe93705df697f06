/*
 * ListView that measures to the full height of all its items, so inside a scrolling parent every
 * row is shown and the list does not scroll.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 重写后的SimpleListView，设置ListView不滚动，放在ScrollView里刚好合适
 * 
 */
public class SimpleListView extends ListView {

	public SimpleListView(Context context) {
		super(context);
	}

	public SimpleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 配合scrollView走，listView所有数据都显示
     * */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The shift keeps the huge size inside a MeasureSpec's 30 size bits; AT_MOST caps nothing
        // in practice, so the list reports its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
