/*
 * Draws a white filled half-disc whose center sits on the view's right edge at mid-height, opening
 * to the left, and can animate its size. The radius starts at half the screen height.
 * setPulsing(false) builds, once, an AnimatorSet that runs a 600 ms value from that radius to a
 * third of the screen width, then a 400 ms value from strokeWidth to 0, with separate updater
 * objects taking each frame and an end listener on the set. Static accessors expose the fields to
 * code that holds only the view.
 */
package com.zallenia.reee.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenUtil2;
import app.ui.widget.SpeedBackgroundSizeUpdater;
import app.ui.widget.SpeedBackgroundAlphaUpdater;
import app.ui.widget.SpeedBackgroundEndAnimator;

public class SpeedBackgroundView extends View {
    public float radius;
    public float baseRadius;
    public float pulseRadius;
    public float strokeWidth = 25.5f;
    public Paint mPaint = new Paint();

    public AnimatorSet pulseAnimator;
    public boolean pulsing = false;

    public SpeedBackgroundView(Context context) {
        this(context, null);
    }

    public SpeedBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#ffffff"));
        mPaint.setStyle(Paint.Style.FILL);

        pulseRadius = ScreenUtil2.getScreenWidth(getContext()) / 3f;
        baseRadius = ScreenUtil2.getScreenHeight(getContext()) / 2f;
        radius = baseRadius;
    }

    /**
     * Static accessors read fields of the given view; setRadius below writes radius and returns
     * the value written.
     */
    public static float getRadius(SpeedBackgroundView view) {
        return view.radius;
    }

    public static float getBaseRadius(SpeedBackgroundView view) {
        return view.baseRadius;
    }

    public static float getPulseRadius(SpeedBackgroundView view) {
        return view.pulseRadius;
    }

    public static float getStrokeWidth(SpeedBackgroundView view) {
        return view.strokeWidth;
    }

    public static Paint getPaint(SpeedBackgroundView view) {
        return view.mPaint;
    }

    public static boolean isPulsing(SpeedBackgroundView view) {
        return view.pulsing;
    }

    public static AnimatorSet getPulseAnimator(SpeedBackgroundView view) {
        return view.pulseAnimator;
    }

    public static float setRadius(SpeedBackgroundView view, float radius) {
        view.radius = radius;
        return radius;
    }

    /**
     * Only a false flag builds the animator when needed and starts it; true just records the flag.
     */
    public void setPulsing(boolean flag) {
        this.pulsing = flag;
        if (!this.pulsing) {
            setupAnimator();
            pulseAnimator.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc's box is a square of side 2·radius centered at (getWidth(), getHeight()/2); e.g.
        // width 300, height 600 and radius 1170 give a box from (-870, -870) to (1470, 1470).
        float x = getWidth() - radius;
        float y = getHeight() / 2.0f - radius;
        float width = radius*2;
        float height = radius*2;
        RectF rectF = new RectF(x, y, x + width, y + height);
        // Angles run clockwise from the right, so starting at 90 and sweeping 180 covers bottom,
        // left and top: the left half of the circle.
        float startAngle = 90;
        float sweepAngle = 180;
        boolean useCenter = false;
        canvas.drawArc(rectF, startAngle, sweepAngle, useCenter, mPaint);
    }

    public final void setupAnimator() {
        // The set is built only once and later calls reuse it, so baseRadius, pulseRadius and
        // strokeWidth are read only at the first call.
        if (pulseAnimator != null) {
            return;
        }
        pulseAnimator = new AnimatorSet();
        ValueAnimator radiusAnimator = ValueAnimator.ofFloat(baseRadius, pulseRadius);
        radiusAnimator.setDuration(600);
        radiusAnimator.setRepeatMode(ValueAnimator.RESTART);
        radiusAnimator.addUpdateListener(new SpeedBackgroundSizeUpdater(this));

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(strokeWidth, 0);
        alphaAnimator.setDuration(400);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.addUpdateListener(new SpeedBackgroundAlphaUpdater(this));

        // The second animator starts only after the first one ends.
        pulseAnimator.playSequentially(radiusAnimator, alphaAnimator);

        pulseAnimator.addListener(new SpeedBackgroundEndAnimator(this));
    }
}
