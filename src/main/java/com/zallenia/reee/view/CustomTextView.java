/*
 * Draws a plain text label directly on a canvas instead of going through a TextView layout,
 * splitting the text at newlines and stacking the lines with one line height between them. Every
 * setter stores its value, pushes it into the single shared TextPaint and then calls initView, so
 * each change triggers both a new measure and a redraw. onMeasure and onDraw both derive line
 * height from the same paint's font metrics, so size and drawing stay consistent once the size or
 * typeface changes.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CustomTextView extends View {
    public TextPaint textPaint;
    /**
     * Size in pixels actually applied to textPaint; the float setter converts from sp, the int
     * setter stores the value unchanged.
     */
    public float currentSize;
    public float x;
    public float y;
    public int textColor;
    public String text;
    
    public CustomTextView(Context context) {
        super(context);
        initPaint();
    }
    
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    
    public final void initPaint() {
        textPaint = new TextPaint();
        // Called from the constructors while currentSize is still 0, so the paint starts with a
        // zero text size until one of the setTextSize overloads runs.
        textPaint.setTextSize(currentSize);
        textPaint.setAntiAlias(true);
    }
    
    public int getCurrentTextColor() {
        return this.textColor;
    }
    
    public String getText() {
        return this.text;
    }
    
    public float getTextSize() {
        return this.currentSize;
    }
    
    /**
     * Needed after every setter because a new text, size or typeface can change the measured size
     * as well as the pixels drawn.
     */
    public final void initView() {
        requestLayout();
        invalidate();
    }
    
    @Override public void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative, so subtracting it moves the first baseline down by the ascent; with
        // y = 0 and top = -30 the baseline is 30.
        float baseline = y - fm.top;
        if (!TextUtils.isEmpty(text)) {
            String[] texts = text.split("\n");
            for (int i = 0; i < texts.length; ++i) {
                // The shadow's horizontal offset reuses x, and its colour is a translucent black;
                // it is reapplied on every line.
                textPaint.setShadowLayer(24, x, 0, Color.parseColor("#55000000"));
                // Each line's baseline is a multiple of the first one, so with a baseline of 30
                // the lines land at 30, 60 and 90.
                canvas.drawText(texts[i], x, baseline * (i + 1), textPaint);
            }
        } else {
            textPaint.setShadowLayer(24, x, 0, Color.parseColor("#55000000"));
            // Empty or null text draws an empty string at x = 0 rather than at x, so nothing
            // visible appears.
            canvas.drawText(text == null ? "" : text, 0, baseline, textPaint);
        }
    }
    
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float fontDescent = fm.bottom;
        float fontTop = fm.top;
        int lineCount = 1;
        if (!TextUtils.isEmpty(text)) {
            String[] texts = text.split("\n");
            lineCount = texts.length;
        } else {
            lineCount = 1;
        }
        // Per-line height is bottom minus top, rounded once and then multiplied; with top -30,
        // bottom 8 and three lines that gives 38 * 3 = 114.
        int height = Math.round(fontDescent - fontTop) * lineCount;
        // Width is measured over the whole string in one run, newlines included, not over the
        // widest line; null text gives a width of 0.
        setMeasuredDimension(text == null ? 0 : Math.round(textPaint.measureText(text)), height);
    }
    
    public void setText(String text) {
        this.text = text;
        initView();
    }
    
    public void setTextColor(int color) {
        this.textColor=color;
        textPaint.setColor(this.textColor);
        initView();
    }
    
    public void setTextSize(float size) {
        // Scales by scaledDensity, so a value of 14 on a device with scaledDensity 3 becomes 42
        // pixels.
        this.currentSize = size * getContext().getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(currentSize);
        initView();
    }
    
    public void setTextSize(int size) {
        // The int overload skips the density conversion and treats the value as pixels.
        this.currentSize =size;
        textPaint.setTextSize(currentSize);
        initView();
    }
    
    public void setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);
        initView();
    }
    
}
