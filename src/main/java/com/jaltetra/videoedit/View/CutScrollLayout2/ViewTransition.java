/*
 * Remembers when a touch last went down on this layout, so other code can ask whether a touch
 * happened within the last 200 ms. The time is recorded before the event is dispatched to
 * children, and the event is always passed on.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

@SuppressLint("AppCompatCustomView")
public class ViewTransition extends RelativeLayout {
    public long lastTouchTime; //最近一次按下的时间


    public ViewTransition(Context context) {
        super(context);
    }

    public ViewTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ViewTransition(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isRecentTouch() {
        // Stays false until the first down, since lastTouchTime starts at 0.
        return (System.currentTimeMillis() - lastTouchTime) < 200;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                ev.getRawX();
                ev.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
