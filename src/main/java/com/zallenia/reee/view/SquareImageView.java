/*
 * ImageView whose height is 9/16 of the width given by its parent's width spec.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // super.onMeasure runs first and its result is then replaced; integer math rounds down, so
        // a width of 1080 gives 9720 / 16 = 607 px.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width*9/16);

    }
}
