/*
 * A RecyclerView that takes no touch input at all, and draws a white 2 dp rectangular border over
 * its children while selected.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.media.video.ScreenUtils;

public class EditorItemRecyclerView extends RecyclerView {

    public boolean selected;
    public Paint paint;
    public int strokeWidth;

    public EditorItemRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public EditorItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditorItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Ignores all touch events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means no child and no scroll handling ever receives the touch, so the
        // list can only be moved from code.
        return false;
    }

    /**
     * 绘制边界框
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The super call draws the children first, so the border is painted on top of them.
        super.dispatchDraw(canvas);
        if (selected) {
            int w = getWidth();
            int h = getHeight();
            RectF rect = new RectF();
            // The stroke is centred on the rectangle's edge, so it is inset by half its width to
            // stay inside the view. Integer division makes a 5 px stroke inset by 2.
            rect.left = strokeWidth / 2;
            rect.right = w - (strokeWidth / 2);
            rect.top = strokeWidth / 2;
            rect.bottom = h - (strokeWidth / 2);
            // Radii of 0 draw square corners.
            canvas.drawRoundRect(rect, 0, 0, paint);
        }
    }

    public final void init(Context context) {
        // Converted from dp to pixels once. The same value is used for both the stroke and the
        // inset.
        strokeWidth = ScreenUtils.dip2px(context,2);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // postInvalidate may be called off the UI thread, and the redraw then applies the new
        // state.
        postInvalidate();
    }
}
