/*
 * A RelativeLayout that never intercepts touch events, so every touch goes through to its
 * children; the count and interceptEnabled fields are not consulted by any code in this class.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DetailsRelativeLayout extends RelativeLayout {
    public int count = 0;

    public boolean interceptEnabled =true;

    public DetailsRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Always returns false, whatever the action, so the layout itself never takes over a gesture
     * from a child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        return false;
    }


    public DetailsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
