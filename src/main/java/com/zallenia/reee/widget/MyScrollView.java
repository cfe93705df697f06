/*
 * A ScrollView that decides whether to take a drag from its children using flags set from outside:
 * isTop, isBottom and scrollDirection, which its log text reads as -1 for a tap, 0 for a downward
 * slide and 1 for an upward one. onInterceptTouchEvent checks them on each move; onTouchEvent
 * reports the scroll offset to a listener and, on finger up, sends handler a delayed message.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.util.AppConfig;
import e.u.a.y.ScrollHandler;

/**
 * 根据是否到顶、到底以及滑动方向决定是否拦截触摸事件，用于处理嵌套滑动冲突
 */

public class MyScrollView extends ScrollView {
    public OnScrollListener scrollListener;
    /**
     * scrollDirection starts at -1, the value treated as a tap.
     */
    public int lastScrollY, scrollDirection = -1;
    public Handler handler = new ScrollHandler(this);
    public float y = 0;

    /**
     * isTop starts false and isBottom starts true.
     */
    public boolean isTop, isBottom = true;

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setIsBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrolldirection(int scrolldirection) {
        this.scrollDirection = scrolldirection;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("ScroollView", "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            Log.e("ScroollView", "isTop=" + (isTop ? "到顶了" : "没有到顶")
                    + ";isBottom=" + (isBottom ? "到底了" : "没有到底")
                    + ";scrolldirection=" + (scrollDirection == -1 ? "点击" : scrollDirection == 0 ? "下滑" : "上滑"));
            // With no direction set, the default ScrollView rule applies.
            if (scrollDirection == -1) {
                //手指点击时
                return super.onInterceptTouchEvent(ev);
            }
            // At either end: an upward slide at the top goes to children, a downward slide is
            // intercepted according to AppConfig.interceptSlideDown, and an upward slide away from
            // the top is taken here.
            if (isTop || isBottom) {
                if (isTop && scrollDirection == 1) {
                    //上滑
                    return false;
                } else if (isTop && scrollDirection == 0)//下滑
                    return AppConfig.interceptSlideDown;
                else if (!isTop && scrollDirection == 0)//下滑
                    return AppConfig.interceptSlideDown;
                else if (!isTop && scrollDirection == 1) //上滑
                    return true;
            } else {
                //滑动中间区域
                return true;
            }
        }
        // Non-move events, and any direction other than 0 or 1 at an end, fall back to the default
        // rule.
        return super.onInterceptTouchEvent(ev);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyScrollView(Context context) {
        super(context,null);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            // Reported before ScrollView handles the event, so it is the offset before this
            // event's movement.
            lastScrollY = this.getScrollY();
            scrollListener.onScrollChanged(lastScrollY);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // handler receives an empty message 5 ms after the finger lifts.
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }

}
