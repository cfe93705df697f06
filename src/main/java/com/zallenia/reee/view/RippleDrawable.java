/*
 * Draws a touch ripple for a host that forwards its touch events to onTouch. A press records the
 * touch point and grows a clipped circle from radius zero to the farthest bounds corner, and a
 * lift or cancel fades the paint's alpha to zero. Both ValueAnimators share radius and the paint's
 * alpha with draw, and each update calls invalidateSelf so the host redraws.
 */
package com.zallenia.reee.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Touch ripple drawn over a layout: a circle of the given colour grows from the touch point until
 * it covers the bounds, then fades out after the finger lifts.
 */
public class RippleDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the alpha of the colour passed in. Every new press restores it, because the fade
     * leaves the paint at alpha 0.
     */
    public final int baseAlpha;
    public float centerX;
    public float centerY;
    public float radius;
    public boolean pressed;
    public ValueAnimator growAnimator;
    public ValueAnimator fadeAnimator;

    public RippleDrawable(int color) {
        paint.setColor(color);
        baseAlpha = paint.getAlpha();
    }

    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                centerX = event.getX();
                centerY = event.getY();
                start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                fade();
                break;
            default:
                break;
        }
    }

    /**
     * This is the distance from the centre to the farthest bounds corner, so the full circle
     * covers the bounds. Example: bounds 0,0 to 100,50 and a touch at (20,10) give w 80 and h 40,
     * so the radius is about 89.4.
     */
    public float maxRadius() {
        float w = Math.max(centerX - getBounds().left, getBounds().right - centerX);
        float h = Math.max(centerY - getBounds().top, getBounds().bottom - centerY);
        return (float) Math.hypot(w, h);
    }

    public void start() {
        // A new press during a fade stops it, so the fade cannot keep lowering the restored alpha.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        paint.setAlpha(baseAlpha);
        growAnimator = ValueAnimator.ofFloat(0f, maxRadius());
        growAnimator.setDuration(300);
        growAnimator.addUpdateListener(animation -> {
            radius = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        growAnimator.start();
    }

    public void fade() {
        fadeAnimator = ValueAnimator.ofInt(baseAlpha, 0);
        fadeAnimator.setDuration(300);
        fadeAnimator.addUpdateListener(animation -> {
            paint.setAlpha((int) animation.getAnimatedValue());
            // After release the circle is widened to full coverage at once, so the fade shows over
            // the whole bounds.
            if (!pressed) {
                radius = Math.max(radius, maxRadius());
            }
            invalidateSelf();
        });
        fadeAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius > 0 && paint.getAlpha() > 0) {
            // The clip keeps the circle inside the bounds, and save and restore keep that clip
            // from reaching later drawing on the canvas.
            canvas.save();
            canvas.clipRect(getBounds());
            canvas.drawCircle(centerX, centerY, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
