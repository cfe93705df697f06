/*
 * A ViewPager whose swipe paging can be turned off by either of two flags: while noScroll or
 * noIntercept is true, it neither intercepts nor handles touches, so children and parents get the
 * events. noScroll starts true, so touch paging stays off until setNoScroll(false) is called;
 * setCurrentItem still changes pages from code.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BanViewPager extends ViewPager {
    public boolean noScroll = true;
    public boolean noIntercept=false;
    public BanViewPager(Context context) {
        super(context);
    }

    public void setNoIntercept(boolean noIntercept) {
        this.noIntercept = noIntercept;
    }

    public BanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both overrides test the same pair of flags, so intercepting and handling stay in step.
        if (noScroll||noIntercept)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll||noIntercept)
            return false;
        else
            return super.onTouchEvent(ev);
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
