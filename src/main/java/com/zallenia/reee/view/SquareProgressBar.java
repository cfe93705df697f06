/*
 * Draws progress as a stroked line tracing the edges of the padded view area, starting at the
 * bottom-left corner and running up the left side, across the top, down the right side and back
 * along the bottom. onMeasure stores the measured size in width and height, and onDraw turns
 * progress / maxProgress into a distance along the perimeter, ending the line at pointX, pointY.
 * setCurProgress only moves progress forward and invalidates, while setVisibility sets it back to
 * 0 so a later run can climb again.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SquareProgressBar extends View {
    public int maxProgress = 100;
    /**
     * Starts at 25 of 100, so a quarter of the outline shows before any update.
     */
    public int progress = 25;
    public float strokeWidth;
    public Paint paint;
    public Path path;
    public float perimeter;// square perimeter
    public float horizontalSide;
    public float verticalSide;
    public float pointY;// progress point
    public float pointX;// progress point
    public int width;
    public int height;

    public SquareProgressBar(Context context) {
        super(context);
        initView();
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final float toPixels(float dp) {
        return (dp * getContext().getResources().getDisplayMetrics().density);
    }

    public final void initView() {
        paint = new Paint();
        // Stroke of 4 dp, e.g. 8 px at density 2.0; the stroke is centered on the edges, so half
        // of it falls outside the padded area.
        strokeWidth = toPixels(4);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#ee5514"));
    }

    //get left, top, right, bottom of rectangle and draw the progress along its edges
    private void dealProgress(Canvas canvas) {
        // Inner area after padding; with a multiplier of 1 the rectangle's left and top equal the
        // left and top padding, so a 200 x 100 view without padding has sides 200 and 100 and a
        // perimeter of 600.
        int canvasWidth = width - getPaddingRight() - getPaddingLeft();
        int canvasHeight = height - getPaddingTop() - getPaddingBottom();

        //multiplier of side width of rectangle
        int multiplier = 1;
        int left = (getPaddingLeft() + canvasWidth - canvasWidth / multiplier);
        int top = (getPaddingTop() + canvasHeight - canvasHeight / multiplier);
        int right = (getPaddingLeft() + canvasWidth);
        int bottom = (getPaddingTop() + canvasHeight);

        //rectangle lenght
        horizontalSide = right - left;

        //rectangle height
        verticalSide = bottom - top;

        //rectangle perimeter
        perimeter = (horizontalSide + verticalSide)* 2f;

        path = new Path();

        //From fistly left bottom point to start
        path.moveTo(left,bottom);

        //the current scale of progress
        float currentPercent = (float) progress / maxProgress;

        // Each branch compares the fraction with the share of the perimeter covered once a side is
        // finished. In the 200 x 100 case, progress 25 means 150 px, past the left side's 100, so
        // the line turns at the top-left corner and stops at (50, 0); progress 60 means 360 px,
        // which ends on the right side at (200, 60).
        if (currentPercent > 0) {
            //Proportion of vertical edge
            if(currentPercent <= verticalSide/perimeter){
                pointX = left;
                pointY = bottom - (perimeter * progress / maxProgress);

                path.lineTo(pointX,pointY);
            }
            //Proportion of left side and top side
            else if(currentPercent <= (verticalSide + horizontalSide)/perimeter){
                pointY = top;
                pointX = (left+(perimeter * progress / maxProgress))-verticalSide;
                path.lineTo(left,top);
                path.lineTo(pointX,pointY);
            }
            //Proportion of left side, top side and right side
            else if(currentPercent <= (2*verticalSide + horizontalSide)/perimeter){
                pointX = right;
                pointY = (top + (perimeter * progress / maxProgress)-verticalSide)-horizontalSide;
                path.lineTo(left,top);
                path.lineTo(right,top);
                path.lineTo(pointX,pointY);
            }
            //Proportion of left side, top side, right side and bottom
            else if(currentPercent <= 1){
                pointY = bottom;
                pointX = right-(perimeter * progress / maxProgress-(2*verticalSide)-horizontalSide);
                path.lineTo(left,top);
                path.lineTo(right,top);
                path.lineTo(right,bottom);
                path.lineTo(pointX,pointY);


            }else if(currentPercent>1){
                // Progress above maxProgress draws all four sides and closes the path back to the
                // start.
                pointX = left;
                pointY = bottom;

                path.lineTo(left,top);
                path.lineTo(right,top);
                path.lineTo(right,bottom);
                path.close();
            }
        } else {
            // Zero or negative progress draws a zero-length line at the bottom-left corner.
            pointX = left;
            pointY = bottom;
            path.lineTo(left,bottom);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dealProgress(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = measureWidth(widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public final int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        // EXACTLY keeps the given size; AT_MOST takes the whole offered size unless padding plus
        // the suggested minimum is larger; UNSPECIFIED uses only padding plus that minimum.
        if (mode != MeasureSpec.EXACTLY) {
            int minSize = padding + getSuggestedMinimumWidth();
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.max(minSize, size);
            } else {
                size = minSize;
            }
        }
        return size;
    }

    public final int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int padding = getPaddingBottom() + getPaddingTop();
        // Same rule as measureWidth, using vertical padding and the suggested minimum height.
        if (mode != MeasureSpec.EXACTLY) {
            int minSize = padding + getSuggestedMinimumHeight();
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.max(minSize, size);
            } else {
                size = minSize;
            }
        }

        return size;
    }

    public void setCurProgress(int cur) {
        // Values at or below the current progress are ignored, so progress never moves back
        // through this method.
        if (progress >= cur)
            return;
        progress = cur;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility change, even to VISIBLE, resets progress to 0 without a redraw, letting
        // setCurProgress rise again from the start.
        progress = 0;
    }
}
