/*
 * A TabLayout whose touch input can be switched off with setCanClick: while canClick is false,
 * events are not passed to the tabs.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

public class BanTabLayout extends TabLayout {
    public boolean canClick = true;
    public BanTabLayout(Context context) {
        super(context);
    }

    public BanTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false also tells the parent the gesture was not consumed, so it can be handled
        // further up; canClick starts true.
        if (canClick) return super.dispatchTouchEvent(ev);
        else return false;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
