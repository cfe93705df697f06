/*
 * An ImageView that rounds only its top corners. The mask rectangle in bounds reaches radius
 * pixels below the view, so the lower rounded corners fall outside the visible area while the top
 * ones clip the image. draw fills the mask into one layer, then draws the image into a second
 * layer painted with SRC_IN, so only pixels over the mask remain.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundTopImageView extends ImageView {
    public final RectF bounds = new RectF();
    /**
     * Corner radius in dp; init scales it by density, so 3 becomes 9 pixels at density 3.
     */
    public float radius = 3;
    public final Paint imagePaint = new Paint();
    public final Paint maskPaint = new Paint();

    public RoundTopImageView(Context context) {
        this(context, null);
    }

    public RoundTopImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        //图片
        imagePaint.setAntiAlias(true);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //遮罩层
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(-1);
        float density = getResources().getDisplayMetrics().density;
        radius *= density;
    }

    @Override
    public void draw(Canvas canvas) {
        //把画布保存为图层
        //制作遮罩
        canvas.saveLayer(bounds, maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);
        canvas.saveLayer(bounds, imagePaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.draw(canvas);

        //恢复
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        // With a view 100 pixels tall and radius 9, the mask spans 0 to 109, so its bottom corners
        // begin at the visible edge and are cut off.
        int h = getHeight();
        //左上右下
        bounds.set(0, 0, w, h+radius);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setRectAdius(float radius){
        // Taken as pixels, without the density scaling applied to the default.
        this.radius=radius;
        invalidate();
    }
}
