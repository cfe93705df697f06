/*
 * Pull-to-refresh layout that yields to horizontal swipes in its child views. It remembers where
 * each touch went down. On a move, when horizontal travel exceeds vertical travel, the event skips
 * the refresh handling and goes through dispatchTouchEventSupper; all other events take the normal
 * refresh dispatch.
 */
package com.zallenia.reee.view.bannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 自定义 处理 子滑动 View 的 自定义下拉刷新头部
 */
public class SubPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public SubPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public SubPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float mDownY;
    public float mDownX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // X is taken relative to the view and Y from the screen; each move compares the
                // same kind of coordinate per axis.
                mDownX = event.getX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getRawY();
                float xDiff = Math.abs(moveX - mDownX);
                float yDiff = Math.abs(moveY - mDownY);
                // For example, a move 40 across and 10 down counts as horizontal, so the refresh
                // layout does not react to it.
                if (yDiff < xDiff) {//以横向滑动手势为优先
                    return dispatchTouchEventSupper(event);
                }
                break;
        }
        // Down events, vertical-leaning moves and every other action reach the pull-to-refresh
        // dispatch.
        return super.dispatchTouchEvent(event);
    }
}
