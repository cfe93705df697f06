/*
 * Draws a rounded white outline over a row's children while the row is selected. init converts the
 * stroke, the fixed height and the corner radius from dp to pixels once. setSelected stores the
 * flag and requests a redraw, and dispatchDraw paints the outline after the children so it sits on
 * top of them.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.media.video.ScreenUtils;

public class RecyclerItemView extends RelativeLayout {
    public Paint paint;
    public int strokeWidth =0;
    public int itemHeight = 0;
    public boolean selected;
    public int cornerRadius = 0;

    public RecyclerItemView(Context context) {
        super(context);
        init(context);
    }

    public RecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    //selected为true时绘制边框
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected) {
            int width = getWidth();
            // The outline height is the fixed 60 dp itemHeight, not the view's measured height.
            int height = itemHeight;
            RectF rectF = new RectF();
            // Each edge is inset by half the stroke so the stroke stays inside the view: where 2
            // dp is 6 px, the outline is centred 3 px in from each edge. Integer division drops
            // the odd pixel of an odd stroke.
            rectF.left = strokeWidth / 2;
            rectF.right = width - strokeWidth / 2;
            rectF.top = strokeWidth / 2;
            rectF.bottom = height - strokeWidth / 2;

            //给选中剪影列表项的背景添加纯白表框
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    public final void init(Context context) {
        strokeWidth = ScreenUtils.dip2px(context, 2);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        itemHeight = ScreenUtils.dip2px(context,60);
        cornerRadius = ScreenUtils.dip2px(context, 3);
    }

    /**
     * 设置列表项为选中状态
     * @param selected 列表项是否为选中状态
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // postInvalidate schedules the redraw, so it can be called from a thread other than the UI
        // thread.
        postInvalidate();
    }
}
