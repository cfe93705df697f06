/*
 * A ScrollView meant to sit inside another scrolling parent. It intercepts every touch, and
 * onTouchEvent decides once per gesture whether the parent may take horizontal drags back.
 * onScrollChanged sets atTop or atBottom when an edge is reached and posts message 1 or 2 to an
 * InsideScrollHandler after 200 ms. Only the static setters clear these flags, so each edge
 * message is posted once until something resets its flag.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import app.util.TranscodeUploader;
import app.ui.widget.InsideScrollHandler;

public class InsideScrollView extends ScrollView {
    public boolean atTop = false;
    public boolean atBottom = false;
    public Handler mHandler = new InsideScrollHandler(this);
    public boolean scroll;

    public InsideScrollView(Context context) {
        this(context, null);
    }

    public InsideScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsideScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Writes the flag on the given view and returns the value written; setAtBottom works the same
     * way.
     */
    public static boolean setAtTop(InsideScrollView view, boolean atTop) {
        view.atTop = atTop;
        return atTop;
    }

    public static boolean setAtBottom(InsideScrollView view, boolean atBottom) {
        view.atBottom = atBottom;
        return atBottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every event to this view's own onTouchEvent, and each call asks the
        // parent not to intercept.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);TranscodeUploader.logInfo("CustomScrollView", "scrollY:" + getScrollY());
        if (getScrollY() == 0){
            if(!atTop){
                atTop = true;
                mHandler.sendEmptyMessageDelayed(1,200);
                TranscodeUploader.logError("CustomScrollView", "toStart");
            }
        } else {
            int curHeight = this.getHeight();
            View contentView = getChildAt(0);
            if (contentView != null) {
                // Bottom is reached when the content height equals the scroll offset plus the view
                // height, e.g. 1000 px of content, a 400 px view and scrollY 600.
                if(contentView.getMeasuredHeight()==getScrollY()+curHeight){
                    if(!atBottom) {
                        atBottom = true;
                        mHandler.sendEmptyMessageDelayed(2,200);
                        TranscodeUploader.logError("CustomScrollView", "toEnd,scrollY:" + getScrollY());
                    }
                }
            }
        }
    }
public void setScroll(boolean flag){

this.scroll=flag;
}
    public float downX;
    public float downY;
    public boolean directionLocked = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture unlocks the direction decision.
                directionLocked = false;
                downX = ev.getRawX(); downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(ev.getRawX() - downX);
                float deltaY = Math.abs(ev.getRawY() - downY);
                // Direction is decided once per gesture, after either axis moves more than
                // 2.5px; horizontal drags go back to the parent.
                if ((deltaX > 2.5 || deltaY > 2.5) && !directionLocked) {
                    directionLocked = true;
                    if (deltaX > deltaY)
                        getParent().requestDisallowInterceptTouchEvent(false);//允许父视图拦截Touch事件
                    else
                        getParent().requestDisallowInterceptTouchEvent(true);//禁止父视图拦截Touch事件
                }
                break;
            case MotionEvent.ACTION_UP:
                directionLocked = false;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
