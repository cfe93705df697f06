/*
 * Turns a drag on a trim handle into incremental moves, a hold-still long press and a release.
 * Each move event reports the raw x change since the previous event, so the listener receives
 * deltas, not positions. While the finger moves less than 5 px between move events a timer runs;
 * once it passes 1000 ms onLongPress fires and the timer restarts, and any larger step cancels it.
 * The parent is kept from intercepting from down until up or cancel, so a surrounding scroll view
 * cannot take the drag.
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

//左右剪影按钮，处理按钮的触碰消息：长按、释放、移动
public class TailorMoveButton extends View {
    public Paint mPaint; //画笔

    public int padding;

    public TailorMoveButtonListener callback; //触碰事件回调

    /**
     * 0 means the hold timer is not running.
     */
    public long pressTime;
    public float lastX;
    public int direction;

    //根据方向设置背景：0为tailorbutton1，其他为tailorbutton2
    public void setDirection(int direction) {
        this.direction = direction;
        setBackgroundResource(direction == 0 ? R.drawable.tailorbutton1 : R.drawable.tailorbutton2);
    }

    public TailorMoveButton(Context context) {
        super(context);
        init(context);
    }

    public TailorMoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TailorMoveButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {    //剪影按钮的初始化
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

    //处理左右剪影按钮的触碰事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:   //用户点击左/右侧剪影按钮
                lastX = ev.getRawX();
                pressTime = 0;
                // Without this, a scrolling parent could take the gesture once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: //用户按住左/右侧剪影按钮并移动
                float x = ev.getRawX();
                float offsetX = x - lastX;
                // Hold detection runs only on move events, so a finger that sends none after down
                // never triggers it. DOWN at x 200 then MOVE at 203 gives offset 3 and starts the
                // timer; a MOVE at 215 gives 12, resets it and calls onMove(12).
                if (Math.abs(offsetX) < 5) { //相对移动小于5像素，判定为静止不动
                    if (pressTime == 0) { //开始计算按住时间
                        pressTime = System.currentTimeMillis();
                    }
                    if ((System.currentTimeMillis() - pressTime) > 1000) { //按住时间大于1000ms
                        if (callback != null) {
                            callback.onLongPress();     //长按左/右侧剪影按钮
                        }
                        // Restarting the timer means an unbroken hold fires again after each
                        // further second of move events.
                        pressTime = 0;
                    }
                } else {
                    pressTime = 0;
                    if (callback != null) {
                        callback.onMove(offsetX);
                    }
                }
                // lastX advances on every move, including still ones, so steps under 5 px are
                // dropped: three 4 px steps produce no onMove at all.
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP: //释放左右剪影按钮
            case MotionEvent.ACTION_CANCEL:
                // Interception is allowed again before the listener runs, and onRelease fires for
                // cancel as well as up.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (callback != null) {
                    callback.onRelease();
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }


    public void setCallBack(TailorMoveButtonListener callBack) {
        this.callback = callBack;
    }

    public interface TailorMoveButtonListener {
        void onLongPress();

        void onMove(float offsetX);

        void onRelease();
    }

}
