/*
 * A RelativeLayout that turns touches into drag, pinch-scale, two-finger rotation and tap
 * callbacks on a GestureListener. onInterceptTouchEvent decides when to take the touch stream from
 * child views. onTouchEvent tracks the gesture in the dragging, scaling and rotating flags plus
 * lastPoint, lastDistance and lastVector, and reports changes as the fingers move. Drag, scale and
 * rotation are reported only while enable and unlocked are both true, but taps are not gated by
 * them. When touchEnabled is false, both handlers defer to RelativeLayout.
 */
package com.jaltetra.videoedit.View;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout
{
    public static interface GestureListener {
        //点击
        void onTap(MyRelativeLayout view);
        //拖动
        void onDrag(float lastX, float lastY);
        //双手缩放视图  scale 缩放的比率
        void onScale(float scale);
        //双手旋转角度
        void rotation(float rotation);
    }

    public float touchStartX;
    public float touchStartY;
    public boolean touchEnabled = true;
    public GestureListener listener;

    public boolean dragging = false;
    public boolean rotating = false;
    public boolean scaling = false;
    public PointF lastPoint = new PointF();
    public PointF midPoint = new PointF();
    public PointF lastVector = new PointF();
    public float lastDistance;
    public boolean unlocked = true;
    public float downX;
    public float downY;
    /**
     * When both are positive they replace the measured size in onMeasure. Otherwise the normal
     * RelativeLayout measurement stands.
     */
    public int w;
    public int h;
    public boolean intercepting;
    public ScaleGestureDetector mScaleGestureDetector = null;
    public boolean interceptEnabled = true;
    public Context mContext;
    public boolean enable = true;
    /**
     * Running rotation in radians. Only calcRotation assigns it, so it carries over from one
     * gesture to the next.
     */
    public float p2 = 0;

    // 旋转角度累计保存在 p2 中（弧度），返回累计后的角度值
    public final float calcRotation(PointF lastLine, PointF newLine) {
        // The result is p2 plus the change in angle between the two vectors. With p2 at 0, a move
        // from 0.50 to 0.60 rad gives p2 0.10, about 5.7 degrees. A further move to 0.65 rad gives
        // 0.15, about 8.6 degrees.
        float lastDegrees = (float) Math.atan2(lastLine.y, lastLine.x) - p2;
        p2 = (float) Math.atan2(newLine.y, newLine.x) - lastDegrees;
        return (float) Math.toDegrees(p2);
    }

    /**
     * Reads pointer indices 0 and 1, so it needs at least two pointers down; getMidPoint has the
     * same requirement.
     */
    public final float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public final PointF getMidPoint(MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                intercepting = interceptEnabled;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger always takes the stream, so pinch and rotation reach
                // onTouchEvent even when they start over a child.
                intercepting = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move under 10 px on either axis falls back to interceptEnabled, and only 10 px
                // or more on both axes forces interception. For 30 px sideways and 5 px down, 5 <
                // 10, so interceptEnabled decides.
                if (Math.abs(downX - ev.getX()) < 10 || Math.abs(downY - ev.getY()) < 10) {
                    intercepting = interceptEnabled;
                } else {
                    intercepting = true;
                }
                Log.e("jajaj","move\u62e6\u622a\u72b6\u6001"+(downX - ev.getX()));

                break;
            case MotionEvent.ACTION_UP:
                intercepting = interceptEnabled;
                break;
        }
        // Once this returns true, the framework cancels the gesture for the child and sends the
        // following events to onTouchEvent. The event that triggered interception does not reach
        // onTouchEvent.
        return intercepting;
    }

    public void setLanjie(boolean lanjie) {
        // Sets the value that intercepting returns to on down, on small moves and on up.
        this.interceptEnabled = lanjie;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (w > 0 && h > 0) {
            setMeasuredDimension(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still includes the finger being lifted, so 2 means one finger
                // remains. The state is cleared with dragging off, so that finger does not drag
                // until a new down or settt.
                if (event.getPointerCount() == 2) {
                    scaling = false;
                    rotating = false;
                    dragging = false;
                    midPoint.set(0, 0);
                    lastDistance = 0;
                    lastVector.set(0, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Sets up the two-finger baseline on the first move showing two pointers. This
                // covers a POINTER_DOWN that triggered interception and so never arrived here.
                if (event.getPointerCount() == 2 && !rotating && !scaling) {
                    rotating = true;
                    scaling = true;
                    PointF p = getMidPoint(event);
                    midPoint.set(p.x, p.y);
                    lastDistance = getSpacing(event);
                    lastVector.set(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                }
                if (dragging && enable && unlocked && event.getPointerCount() == 1) {
                    // dx and dy are the raw-screen change since the previous move, not positions:
                    // a finger going from x 100 to 112 reports 12.
                    float dx = event.getRawX() - lastPoint.x;
                    float dy = event.getRawY() - lastPoint.y;
                    if (listener != null) {
                        listener.onDrag(dx, dy);
                    }
                    lastPoint.set(event.getRawX(), event.getRawY());
                }
                if (scaling && enable && unlocked
                ) {
                    float newDistance = getSpacing(event);
                    // Changes of 1 px or less are ignored and lastDistance is kept, so a slow
                    // pinch adds up until it passes that step. Going from 200 px to 220 px reports
                    // a scale of 1.1.
                    if (newDistance > lastDistance + 1 || newDistance < lastDistance - 1) {
                        float scale = newDistance / lastDistance;
                        if (listener != null) {
                            listener.onScale(scale);
                        }
                        lastDistance = newDistance;
                    }
                }
                if (rotating && enable && unlocked) {
                    PointF newVector = new PointF(event.getX(0) - event.getX(1),
                            event.getY(0) - event.getY(1));
                    // Reports the running angle from calcRotation, not the change since the last
                    // move.
                    float rotation = calcRotation(lastVector, newVector);
                    if (listener != null) {
                        listener.rotation(rotation);
                    }
                    lastVector.set(newVector.x, newVector.y);
                }

                break;
            case MotionEvent.ACTION_DOWN:
                // Records lastPoint and touchStartX/Y in raw screen coordinates, which the move
                // and up branches measure against.
                dragging = true;
                rotating = false;
                scaling = false;
                lastPoint.set(event.getRawX(), event.getRawY());
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // touchStartX and touchStartY become the offset from the down point. A move within
                // 10px on both axes counts as a tap. A cancel does not.
                touchStartX -= event.getRawX();
                touchStartY -= event.getRawY();
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(touchStartX) <= 10 && Math.abs(touchStartY) <= 10) {
                    if (listener != null) {
                        listener.onTap(this);
                    }
                }
                // Every flag is cleared on up or cancel, so dragging resumes only after a new down
                // or settt.
                lastPoint.set(0, 0);
                dragging = false;
                scaling = false;
                rotating = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = false;
                // Only the second finger sets the baseline; a third or later finger just stops
                // dragging.
                if (event.getPointerCount() == 2) {
                    rotating = true;
                    scaling = true;
                    PointF p = getMidPoint(event);
                    midPoint.set(p.x, p.y);
                    lastDistance = getSpacing(event);
                    lastVector.set(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                }
                break;
        }


        // Always true, so this view keeps receiving the rest of any gesture whose events reach it.
        return true;
    }

    public void setUnLock(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setMyRelativeListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setMyEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Seeds the drag state from an outside event as the down branch does, but leaves rotating and
     * scaling untouched. This lets a drag start from an event this view did not receive as a down.
     */
    public void settt(MotionEvent event) {
        dragging = true;
        lastPoint.set(event.getRawX(), event.getRawY());
        touchStartX = event.getRawX();
        touchStartY = event.getRawY();
    }

}
