/*
 * A plain View that stores the raw screen coordinates of each ACTION_DOWN in lastX and lastY. It
 * then hands every event unchanged to View's own dispatch, so its touch handling stays the
 * default. ClickListener declares no methods and is only stored by setOnClick.
 */
package com.jaltetra.videoedit.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DecorateClickView extends View {
    public float lastX,lastY;
    public ClickListener onClick;
    public interface ClickListener{

    }

    public DecorateClickView(Context context) {
        super(context);
    }

    public DecorateClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecorateClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared without masking. Second-finger down and up events carry their own
        // action codes, so they match neither case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                break;
        }
        // The return value is View's own, so nothing here changes whether an event is consumed.
        return super.dispatchTouchEvent(event);
    }

    public void setOnClick(ClickListener onClick) {
        this.onClick = onClick;
    }
}
