/*
 * A zoomable image view that keeps all geometry in one Matrix. Pinch scaling runs through onScale,
 * finger dragging through onTouchEvent and stepwise zoom through AutoScaleRunnable. Every change
 * is followed by checkBorderAndCenter and setImageMatrix. onGlobalLayout fits the drawable once
 * and records that scale as initScale, which is the lower pinch limit and the dragging threshold,
 * while SCALE_MAX is the upper limit.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.ui.widget.ZoomDoubleTapListener;

/**
 * 可缩放的图片：双指缩放、拖动，双击在初始、2 倍、4 倍之间切换。
 * A single tap sends message 20 and zooming in sends 21 to the handler (the screen shows or
 * hides its title bar).
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    public static final float SCALE_MAX = 4.0f;

    public final Matrix scaleMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public float initScale = 1.0f;
    public boolean once = true;
    public boolean isAutoScaling;
    public Handler handler;
    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector gestureDetector;
    public GestureDetector tapDetector;
    public float lastX;
    public float lastY;
    public int lastPointerCount;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleGestureDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ZoomDoubleTapListener(this));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (handler != null) {
                    handler.sendEmptyMessage(20);
                }
                return true;
            }
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public static boolean isAutoScaling(ZoomImageView view) {
        return view.isAutoScaling;
    }

    public static void setAutoScaling(ZoomImageView view, boolean autoScaling) {
        view.isAutoScaling = autoScaling;
    }

    public static float getInitScale(ZoomImageView view) {
        return view.initScale;
    }

    /**
     * This reads only the x scale. That equals the overall zoom because every change here scales x
     * and y equally.
     */
    public final float getScale() {
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Scales step by step toward targetScale around (x, y), one frame at a time.
     */
    public class AutoScaleRunnable implements Runnable {
        public final float targetScale;
        public final float x;
        public final float y;
        public final float step;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // Each frame multiplies the scale by 7 % up or down, chosen by comparing the current
            // scale with the target.
            step = getScale() < targetScale ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            scaleMatrix.postScale(step, step, x, y);
            checkBorderAndCenter();
            setImageMatrix(scaleMatrix);
            float current = getScale();
            // Stepping repeats every 16 ms, about one frame, until the scale passes the target.
            if ((step > 1f && current < targetScale) || (step < 1f && current > targetScale)) {
                postDelayed(this, 16);
            } else {
                // The last step usually overshoots, so dividing the target by the reached scale
                // lands on it exactly. Example: going from 1 to 2, eleven steps reach about 2.105,
                // and the correction 2 / 2.105 ≈ 0.95 brings it to 2.
                float last = targetScale / current;
                scaleMatrix.postScale(last, last, x, y);
                checkBorderAndCenter();
                setImageMatrix(scaleMatrix);
                isAutoScaling = false;
            }
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Scaling happens only when pinching out below SCALE_MAX or pinching in above initScale,
        // and a factor past either limit is cut to land on it. Example: scale 3.5 with factor 1.3
        // would give 4.55, so the factor becomes 4 / 3.5 ≈ 1.14.
        if ((scale < SCALE_MAX && factor > 1f) || (scale > initScale && factor < 1f)) {
            if (factor * scale < initScale) {
                factor = initScale / scale;
            }
            if (factor * scale > SCALE_MAX) {
                factor = SCALE_MAX / scale;
            }
            scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            checkBorderAndCenter();
            setImageMatrix(scaleMatrix);
            if (handler != null && factor > 1f) {
                handler.sendEmptyMessage(21);
            }
        }
        // Returning true makes the detector measure the next factor from the current span, so each
        // factor covers only the change since the last event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            // With no drawable this returns an empty rectangle. Otherwise it returns the intrinsic
            // size mapped to where the matrix places it.
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            scaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Keeps the image on screen: centred when smaller than the view, edge to edge otherwise.
     */
    public void checkBorderAndCenter() {
        RectF rect = getMatrixRectF();
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        if (rect.width() >= width) {
            if (rect.left > 0) {
                dx = -rect.left;
            }
            if (rect.right < width) {
                dx = width - rect.right;
            }
        } else {
            // Example: a view 1080 px wide and an image spanning 100 to 700 has its centre at 400,
            // so dx = 540 - 400 = 140.
            dx = width / 2f - rect.right + rect.width() / 2f;
        }
        if (rect.height() >= height) {
            if (rect.top > 0) {
                dy = -rect.top;
            }
            if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
        } else {
            dy = height / 2f - rect.bottom + rect.height() / 2f;
        }
        scaleMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap detector sees every event before the double-tap detector can consume it, so
        // single taps are still confirmed.
        tapDetector.onTouchEvent(event);
        // When the double-tap detector consumes an event, scaling and dragging skip it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleGestureDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        // Dragging follows the centroid of all fingers, so it works with one finger and during a
        // pinch.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // The centroid jumps when a finger is added or lifted. Resetting the last point keeps that
        // jump from moving the image.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScale() > initScale) {
                    scaleMatrix.postTranslate(x - lastX, y - lastY);
                    checkBorderAndCenter();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        // Always returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * On the first layout the image is fitted into the view and centred; that is the initial scale.
     */
    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        // once stays true until a drawable with a positive width is fitted into a laid-out view,
        // so a drawable set later is still fitted on the next layout.
        if (!once || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Example: a 1080 by 1920 view with a 2000 by 1000 image gives min(0.54, 1.92) = 0.54.
        initScale = Math.min(getWidth() * 1.0f / dw, getHeight() * 1.0f / dh);
        scaleMatrix.reset();
        // The image is first centred at its own size, then scaled about the view centre so it
        // stays centred.
        scaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        scaleMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(scaleMatrix);
        once = false;
    }
}
