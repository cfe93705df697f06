/*
 * Keeps an enclosing scroll container from taking a drag away from the pager: every touch event
 * except the final lift or cancel asks the parent not to intercept.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for a banner inside a scrolling page: while it is touched the parent may not take
 * the gesture away.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On up or cancel the flag is passed as false, so the parent may intercept the next
        // gesture again.
        getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                && ev.getAction() != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
