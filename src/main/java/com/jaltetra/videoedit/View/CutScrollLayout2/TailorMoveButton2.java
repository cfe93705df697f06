/*
 * Handles a drag on a trim handle by reporting every horizontal step and the release, with no
 * long-press detection. Each move event sends the raw x change since the previous event, so a drag
 * from 200 to 203 to 215 arrives as onMove(3) then onMove(12). From down until up or cancel the
 * parent is asked not to intercept, so the drag stays with this view.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltetra.videoedit.R;

import app.media.video.ScreenUtils;

public class TailorMoveButton2 extends View {
    public Paint mPaint;

    public int padding;

    public TailorMoveButton2Listener callback;

    public long pressTime;
    public float lastX;
    public int direction;

    public void setDirection(int direction) {
        this.direction = direction;
        setBackgroundResource(direction == 0 ? R.drawable.tailorbutton1 : R.drawable.tailorbutton2);
    }

    public TailorMoveButton2(Context context) {
        super(context);
        init(context);
    }

    public TailorMoveButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TailorMoveButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);

        padding = ScreenUtils.dip2px(context, 3);
        //拦截长按事件
        setOnLongClickListener(view -> true);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getRawX();
                pressTime = 0;
                // Returning true on down claims the gesture, so the later move and up events reach
                // this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getRawX();
                float offsetX = x - lastX;
                // There is no minimum step here; even a zero offset is reported.
                if (callback != null) {
                    callback.onMove(offsetX);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Interception is re-enabled and onRelease fires on both up and cancel, so a
                // gesture cancelled by the system still ends the drag.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (callback != null) {
                    callback.onRelease();
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }


    public void setCallBack(TailorMoveButton2Listener callBack) {
        this.callback = callBack;
    }

    public interface TailorMoveButton2Listener {
        void onMove(float offsetX);

        void onRelease();
    }

}
