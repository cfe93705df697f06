/*
 * Draws a circular export indicator: a thin white ring inset from the edge and a white pie slice
 * inside it that grows clockwise from the top as progress rises. Insets are scaled by the screen
 * width factor when the paints are created. setCurrentProgress only accepts increasing values, so
 * resetProgress must run before a new export starts again from zero.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenUtil2;

/**
 * 支持径向填充
 */
public class ExportProgressView extends View {
    public Paint strokePaint;
    public Paint fillPaint;
    /**
     * Starts slightly above 0 so any first update of 0 is rejected by setCurrentProgress until
     * resetProgress is called.
     */
    public float progress = 0.001f;
    public RectF rectF;
    public float arcInset;

    public ExportProgressView(Context context) {
        super(context);
        initPaints();
    }

    public ExportProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ExportProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        rectF = new RectF();
        scale = ScreenUtil2.getInstance(getContext()).getWidthScale();
        // Ring inset of 2 scaled units and pie inset of 6, so a gap separates the filled slice
        // from the ring.
        strokeInset = 2 * scale;
        arcInset = 6 * scale;
    }

    /**
     * Does not invalidate, so the cleared value shows only on the next redraw.
     */
    public void resetProgress() {
        progress = 0f;
    }

    public float strokeInset;
    public float scale=1;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制圆圈
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - strokeInset, strokePaint);

        //绘制扇形
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // Uses the smaller side so the slice stays circular in a non-square view, while the ring
        // above is based on width alone.
        float radius = Math.min(getWidth(), getHeight()) / 2 - arcInset;
        rectF.set(-radius, -radius, radius, radius);
        // Sweeps from -90 degrees, which is 12 o'clock, with progress in 0 to 1 mapped to degrees:
        // 0.25 sweeps 90 degrees to 3 o'clock, and true closes the sweep to the centre as a pie
        // slice.
        canvas.drawArc(rectF, -90, 360 * progress, true, fillPaint);
    }

    public void setCurrentProgress(float progress) {
        // Lower values are ignored, so progress only moves forward.
        if (this.progress > progress) return;
        this.progress = progress;
        invalidate();
    }
}
