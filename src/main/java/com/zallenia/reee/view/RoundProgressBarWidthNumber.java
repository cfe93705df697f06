/*
 * Draws the progress as a ring with the percentage centred inside, reusing the paint, colours and
 * bar heights of its horizontal superclass. onMeasure forces a square and recomputes radius, which
 * onDraw then relies on.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.zallenia.reee.R;

public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {
    /**
     * 圆环的半径
     */
    public int radius = dp2px(30);
    public int maxStrokeWidth;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 重新设置reached bar的高度
        reachedHeight = (int) (unreachedHeight * 2.5f);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
        radius  = (int) typedArray.getDimension(0, radius);
        typedArray.recycle();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 取最大值
        maxStrokeWidth = Math.max(reachedHeight, unreachedHeight);
        int expect = radius * 2 + maxStrokeWidth + getPaddingLeft() + getPaddingRight();

        int width = resolveSize(expect, widthMeasureSpec);
        int height = resolveSize(expect, heightMeasureSpec);
        // 取最小值，保正为正方形
        int realWidth = Math.min(width, height);

        // 重新调整半径，不然画出来的圆是测量出来的宽高中最短的边再减去左右的padding的，而不是自定义的半径
        radius = (realWidth - getPaddingLeft() - getPaddingRight() - maxStrokeWidth) / 2;
        // 强制让控件变成正方形
        setMeasuredDimension(realWidth, realWidth);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        String text = getProgress() + "%";
        // 进度的宽度
        float textWidth = mPaint.measureText(text);
        // 文本y坐标
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

        canvas.save();
        // Shifting by half the stroke keeps the outer half of the ring inside the view; the circle
        // is centred at (radius, radius).
        canvas.translate(getPaddingLeft() + maxStrokeWidth / 2, getPaddingTop() + maxStrokeWidth / 2);// 中心位置

        // Reset on every draw because the previous draw left the paint in FILL for the text.
        mPaint.setStyle(Paint.Style.STROKE);
        // 绘制unReachedBar
        mPaint.setColor(unreachedColor);
        mPaint.setStrokeWidth(unreachedHeight);
        canvas.drawCircle(radius, radius, radius, mPaint);
        // 绘制reachedBar
        mPaint.setColor(reachedColor);
        mPaint.setStrokeWidth(reachedHeight);
        // Fraction of max times 360: progress 25 of 100 sweeps 90 degrees, starting at 3 o'clock
        // and running clockwise.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;
        canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), 0, sweepAngle, false, mPaint);
        // 绘制进度文本
        mPaint.setStyle(Paint.Style.FILL);
        // ascent is negative and larger than descent, so subtracting half their sum centres the
        // text vertically; it uses the reached colour still set on the paint.
        canvas.drawText(text, radius - textWidth / 2, radius - textHeight, mPaint);
        canvas.restore();
    }
}
