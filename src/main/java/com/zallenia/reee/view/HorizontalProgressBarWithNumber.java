/*
 * Draws a horizontal progress bar as stroked line segments across the vertical centre of the view,
 * with a thumb bitmap at the current progress. The constructor reads sizes and resource colours
 * through initAttrs. onMeasure then fixes barWidth and barHeight and overwrites both stroke
 * heights with the content height, and onDraw depends on those values. Until setCurrentPressedStus
 * is first called, onDraw shows one plain reached segment; after that it paints the intervals
 * recorded by presses and releases in pressedColor over the reached colour.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import cn.zallenia.reee.R;

import java.util.ArrayList;

public class HorizontalProgressBarWithNumber extends ProgressBar {
    public int DEFAULT_TEXT_COLOR = 0xEA5514;
    public int DEFAULT_PRESS_COLOR = 0x15AAEB;
    public int DEFAULT_COLOR_UNREACHED_COLOR = 0x9E9E9E;
    public String TAG = "HorizontalProgressBarWithNumber";
    public Bitmap thumbBitmap;
    public boolean pressed;
    /**
     * Press positions appended by setCurrentPressedStus(true); onDraw pairs entry i here with
     * entry i of endPoints as one highlighted interval, so both lists are meant to grow in
     * press/release order.
     */
    public ArrayList<Float> startPoints = new ArrayList<>();
    public ArrayList<Float> endPoints = new ArrayList<Float>();
    public boolean normalMode = true;
    //绘图相关画笔
    public Paint mPaint = new Paint();
    public Paint thumbPaint=new Paint();
    //字体颜色
    public int mTextColor = DEFAULT_TEXT_COLOR;
    //字体大小
    public int mTextSize = sp2px(10);
    //字距离progressbar距离
    public int textOffset = dp2px(10);
    //progresee 高度
    public int reachedHeight = dp2px(8);
    //进度条颜色
    public int reachedColor = DEFAULT_TEXT_COLOR;
    public int pressedColor = DEFAULT_TEXT_COLOR;
    //unprogressBar颜色
    public int unreachedColor = DEFAULT_COLOR_UNREACHED_COLOR;
    //unprogressBar高度默认8dp
    public int unreachedHeight = dp2px(8);
    /**
     * X offset from the left padding where the latest press began; once normalMode is off it is
     * also the end of the plain reached segment.
     */
    public float pressedEndX;
    /**
     * X offset where the latest release happened; while not pressed, the reached segment after it
     * starts here.
     */
    public float unpressedEndX;
    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    public boolean showThumb=true;
    /**
     * Text, reached, pressed and unreached colours and the thumb image come from fixed resources;
     * only the text size, bar heights and text offset come from the layout attributes, each
     * falling back to the field default.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        mTextColor = getResources().getColor(R.color.dark_orange_hprogressbar);
        mTextSize = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, mTextSize);
        reachedColor=mTextColor;
        pressedColor=getResources().getColor(R.color.color_1);
        thumbBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.ic_autofocus_01);
        unreachedColor=getResources().getColor(R.color.color_0);
        reachedHeight = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, reachedHeight);
        unreachedHeight= (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, unreachedHeight);
        textOffset = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, textOffset);
        // A non-zero text visibility attribute hides the thumb; the default 0 keeps it shown.
        int textVisible=ta.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility,0);
        if(textVisible!=0){
            showThumb=false;
        }
        ta.recycle();
    }

    public int barWidth;
    public int barHeight;
    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context,attrs);
    }
    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and vertical centre, so every line is drawn at y 0
        // and x values are offsets along the bar.
        canvas.translate(getPaddingLeft(), getHeight()/ 2);
        // With progress 50 of 100 and barWidth 400, radio is 0.5 and progressPosX is 200.
        float radio = getProgress() * 1.0f / getMax();
        int progressPosX = (int) (barWidth* radio);

        // ^ draw reached bar and unreached bar
        int bitmapWidth=thumbBitmap.getHeight();
        boolean endFlag = false;

        // 缩回进度位置，使滑块不超出进度条末端
        if (progressPosX + bitmapWidth > barWidth) {
            progressPosX = barWidth - bitmapWidth;
            endFlag = true;
        }
        // Adds half the stroke height with integer division, e.g. 200 + 8/2 = 204, so the reached
        // line overlaps the start of the unreached line, which begins at progressPosX + 5.
        float endX = progressPosX+reachedHeight/2;
        // When the thumb is clamped at the end, no unreached remainder is drawn.
        if (!endFlag) {
            mPaint.setColor(unreachedColor);
            mPaint.setStrokeWidth(unreachedHeight);
            canvas.drawLine( progressPosX+5.0f, 0, barWidth, 0, mPaint);
        }
        if(normalMode) {
            if (endX > 0) {
                mPaint.clearShadowLayer();
                mPaint.setColor(reachedColor);
                mPaint.setStrokeWidth(reachedHeight);
                canvas.drawLine(0, 0, endX, 0, mPaint);
            }
        }else{
            // While pressed, the interval from the press point to the current progress grows in
            // pressedColor, and the unreached line is drawn again last so the right side stays on
            // top.
            if(pressed){
                if(pressedEndX>=0){
                    mPaint.setColor(reachedColor);
                    mPaint.setStrokeWidth(reachedHeight);
                    canvas.drawLine(0, 0, pressedEndX, 0, mPaint);
                }
                if(endPoints!=null &&(endPoints.size()!=0)){
                    if(startPoints!=null && (startPoints.size()!=0)){
                        // Runs over endPoints and reads startPoints at the same index, so it needs
                        // at least as many starts as ends.
                        for(int index=0;index<endPoints.size();index++){
                            mPaint.setColor(pressedColor);
                            mPaint.setStrokeWidth(reachedHeight);
                            canvas.drawLine(startPoints.get(index), 0,endPoints.get(index),0,mPaint);
                        }
                    }
                }
                if(endX>0){
                    mPaint.setColor(pressedColor);
                    mPaint.setStrokeWidth(reachedHeight);
                    canvas.drawLine(pressedEndX, 0, endX, 0, mPaint);
                }
                if (!endFlag) {
                    mPaint.setColor(unreachedColor);
                    mPaint.setStrokeWidth(unreachedHeight);
                    canvas.drawLine( progressPosX+5.0f, 0, barWidth, 0, mPaint);
                }
            }else{

                if(pressedEndX>=0){
                    mPaint.setColor(reachedColor);
                    mPaint.setStrokeWidth(reachedHeight);
                    canvas.drawLine(0, 0, pressedEndX, 0, mPaint);
                }
                if((endPoints.size()!=0 )&& (endPoints!=null)){
                    if(startPoints.size()!=0 && startPoints!=null){
                        for(int index=0;index<endPoints.size();index++){
                            mPaint.setColor(pressedColor);
                            mPaint.setStrokeWidth(reachedHeight);
                            canvas.drawLine( startPoints.get(index), 0,endPoints.get(index),0,mPaint);
                        }
                    }
                }
                // After release, the part from the release point to the current progress goes back
                // to the reached colour.
                if(endX>0){
                    mPaint.setColor(reachedColor);
                    mPaint.setStrokeWidth(reachedHeight);
                    canvas.drawLine( unpressedEndX, 0, endX, 0, mPaint);
                }
            }
        }

        if(showThumb){
            thumbPaint.setStrokeWidth(reachedHeight);
            thumbPaint.setStrokeWidth(barHeight);
            // The thumb's top edge sits barHeight above the centre line, at the clamped
            // progressPosX.
            canvas.drawBitmap(thumbBitmap, (float) progressPosX, (float) -barHeight, thumbPaint);
        }

        canvas.restore();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size in every mode; only the height goes through
        // measureHeight.
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightVal = measureHeight(heightMeasureSpec);
        barHeight = heightVal;
        setMeasuredDimension(widthVal, heightVal);
        // ~ initialize
        barWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        barHeight= heightVal - getPaddingBottom() - getPaddingTop();
        // Both strokes become the full content height, replacing the values read in initAttrs.
        unreachedHeight = barHeight;//unprogress高度
        reachedHeight=barHeight;//progress高度
    }


    /**
     * Records the current progress position as a press start or a release point and leaves normal
     * mode for good. It does not invalidate, so the change shows on the next redraw. Positions are
     * truncated to whole pixels, e.g. 0.333 × 400 gives 133.
     */
    public void setCurrentPressedStus(boolean pressed){
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (barWidth * radio);
        this.pressed=pressed;
        normalMode=false;
        if(pressed) {
            pressedEndX = progressPosX;
            startPoints.add(pressedEndX);
         }else{
            unpressedEndX=progressPosX;
            endPoints.add(unpressedEndX);
        }
    }

    /**
     * For EXACTLY the spec size is returned. Otherwise the result is the padding plus the largest
     * of the two stroke heights and the paint's text height, capped at the spec size under
     * AT_MOST; e.g. no padding, 16 px strokes and 12 px text give 16.
     */
    public final int measureHeight(int measureSpec) {
        // ~ get mode and size in the onMeasure method
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // ~ onMeasure method result record, record our measure result
        int result = 0;

        // do not restrict the view
        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = mPaint.descent() - mPaint.ascent();

            result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedHeight, unreachedHeight), Math.abs(textHeight)));

            if(mode== View.MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } else {
            result = size;
        }
        return result;
    }
    public int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
