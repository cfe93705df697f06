package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Square layout: children and the view itself are measured against the width spec in both
 * directions.
 */
public class SquareRelativeLayout extends RelativeLayout {

	public SquareRelativeLayout(Context context) {
		super(context);
	}
	
	 /**
     * Initialise an {@link SquareRelativeLayout}.
     *
     * @param context The context.
     * @param attrs The layout attributes.
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initialise an {@link SquareRelativeLayout}.
     *
     * @param context The context.
     * @param attrs The layout attributes.
     * @param defStyle The def style to apply.
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * use the width spec for both dimensions to keep the layout square
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Passing the width spec as the height spec makes the measured height follow the width
        // instead of the parent's height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
	
}
