/*
 * A RelativeLayout that inspects gestures before its children do: it turns two-finger horizontal
 * spreading into zoom callbacks, schedules a long-press task for touches that start in a fixed
 * vertical band, and reports horizontal movement and finger lift. onInterceptTouchEvent counts
 * fingers in mode and takes over the gesture once two are down, after which onTouchEvent compares
 * finger spans against lastSpan. dispatchTouchEvent runs first on every event, manages
 * longPressRunnable and clears the linked VniListView's touching flag, so setListView must be
 * called before any ACTION_UP arrives.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import videoedit.chunk.ZoomViewTask;
import app.media.video.ScreenUtils;

public class ZoomView extends RelativeLayout {
    // ================================================================================
    //  回调接口
    // ================================================================================

    public interface ZoomViewCallback {
        /**
         * Receives the change in finger span in pixels: positive when the fingers spread, negative
         * when they pinch.
         */
        void zoom(float value);
        void onTouchUp();
        void onZoomStep(float factor);
        void onHorizontalScroll();
    }

    // 构造函数
    public ZoomView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    /**
     * Only this constructor runs init, which sets spacing.
     */
    public ZoomView(Context context, AttributeSet attrs) { super(context, attrs); init(context); }
    public ZoomView(Context context) {
        super(context);
    }

    /**
     * Position of the first finger at ACTION_DOWN, used as the origin for the horizontal-move
     * check.
     */
    public float lastX = 0, lastY = 0;
    public float currentX;
    public float lastSpan;
    /**
     * Rough finger count: 1 on down, up one per extra finger, down one per finger lifted, 0 on the
     * final lift.
     */
    public int mode;

    public ZoomViewCallback callBack;
    public boolean audioRecord = false;
    public long touchDownTime;
    public float touchRawX;
    public VniListView listView;

    public int mLastMotionX;
    public int mLastMotionY;
    public boolean moved;
    /**
     * 20 px until setListView replaces it with 5 dp.
     */
    public int touchSlop = 20;

    public Runnable longPressRunnable = new ZoomViewTask(this);

    // ================================================================================
    //  触摸事件拦截
    // ================================================================================

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masked so that secondary-finger down and up events are recognised.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN takes the whole gesture, so children receive none
                // of it while recording.
                if (audioRecord) return true;   // 录音中拦截所有手势
                mode = 1;
                lastX = event.getX();
                lastY = event.getY();
                touchRawX = event.getRawX();
                touchDownTime = System.currentTimeMillis();
                currentX = event.getX();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                mode--;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                removeCallbacks(longPressRunnable);
                // Baseline span when the second finger lands; later moves are compared against it.
                lastSpan = getSpan(event);
                mode++;
                break;

            case MotionEvent.ACTION_UP:
                mode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // dx is measured from the down point, not the previous move, so once the finger is
                // 10 px away every further move fires onHorizontalScroll again.
                float dx = event.getX() - lastX;
                float dy = event.getY() - this.lastY;
                currentX = event.getX();

                if (Math.abs(dx) >= 10f && callBack != null) {
                    callBack.onHorizontalScroll();
                }
                // With two fingers down, mode is 2 and the rest of the gesture goes to this view's
                // onTouchEvent.
                if (mode >= 2) return true;  // 多指时拦截
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                moved = false;
                // The long press is armed only when the touch starts between 115 dp and 175 dp
                // from this view's top, e.g. 230 to 350 px at density 2.
                if (y >= ScreenUtils.dip2px(getContext(), 115.0F) && y <= ScreenUtils.dip2px(getContext(), 175.0F)) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Once movement passes the slop, the check stops until the next ACTION_DOWN.
                if (!moved) {
                    int dx = Math.abs(mLastMotionX - x);
                    int dy = Math.abs(mLastMotionY - y);
                    if (dx > touchSlop || dy > touchSlop) {
                        moved = true;
                        removeCallbacks(longPressRunnable);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (callBack != null) callBack.onTouchUp();
                // Same rule as VniListView.dispatchTouchEvent: during a drag, touching stays set
                // until that list reaches SCROLL_STATE_IDLE.
                if (listView.state != RecyclerView.SCROLL_STATE_DRAGGING) {
                    listView.touching = false;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Static accessor for the callback field.
     */
    public static ZoomViewCallback getCallBack(ZoomView view) {
        return view.callBack;
    }

    public void setCallBack(ZoomViewCallback callBack) {
        this.callBack = callBack;
    }

    public void setAudioRecord(boolean newState) {
        this.audioRecord = newState;
    }

    // ================================================================================
    //  触摸分发
    // ================================================================================

    /**
     * 触摸后回调
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unmasked getAction is fine here, since ACTION_MOVE carries no pointer index.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // 多指缩放
                    float span = getSpan(event);
                    // A 1 px dead band with the baseline moved only after a report: from lastSpan
                    // 200, a span of 200.8 does nothing, 203 calls zoom(3) and sets 203, then 199
                    // calls zoom(-4).
                    if (span > lastSpan + 1f) {
                        zoom(span - lastSpan);
                        lastSpan = span;
                    }
                    if (span < lastSpan - 1f) {
                        zoom(span - lastSpan);
                        lastSpan = span;
                    }
                } else {
                    return super.onTouchEvent(event);
                }
                break;

            default:
                return super.onTouchEvent(event);
        }
        // Consumes multi-finger moves so the parent does not handle them.
        return true;
    }

    public void setListView(VniListView listView) {
        this.listView = listView;
        touchSlop = ScreenUtils.dip2px(getContext(), 5.0F);
    }

    public final float getSpan(final MotionEvent event) {
        // Horizontal distance between pointers 0 and 1 only; vertical spread is ignored, and the
        // event must hold at least two pointers.
        return Math.abs(event.getX(0) - event.getX(1));
    }

    public int spacing;

    public final void init(Context context) {
        spacing = ScreenUtils.dip2px(context, 5.0F);
    }

    public final void zoom(float factor) {
        if (callBack != null) callBack.zoom(factor);
    }
}
