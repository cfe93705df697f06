/*
 * Horizontal scroll view that takes over a touch gesture only once the finger moves mostly
 * sideways, leaving vertical drags to its children.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public float lastX,lastY;
    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Records the down point. On each move it intercepts only if the finger has moved more than 5
     * px along an axis and at least as far sideways as vertically: 12 px right with 8 px down
     * intercepts, 4 px right with 3 px down does not. Up returns false, and other actions keep the
     * result from super.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = super.onInterceptTouchEvent(event);

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                result = false;
                float moveX = Math.abs(event.getX()-lastX);
                float moveY = Math.abs(event.getY()-lastY);

                if((moveX>5||moveY>5)&&moveX>=moveY){
                    result = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                result = false;
                break;
        }
        return result;
    }
}
