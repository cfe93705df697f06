/*
 * Draws an audio waveform as mirrored vertical bars on top of a RelativeLayout's children.
 * setmRecDataList reduces the raw samples to one averaged value per bar through averageValue,
 * either across the whole width or segment by segment. It stores the bar lists in waveByWidth,
 * sets the width that onMeasure reports, and requests layout and a redraw. dispatchDraw joins the
 * lists in insertion order, asks findMaxValue for a divisor while mScale is still 1, and passes
 * each bar to drawBar. mScale is shared state: drawing can only raise it, and it drops back to 1
 * when a different list object or a new width arrives.
 */
package com.jaltetra.videoedit.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.media.video.LogUtils;
import app.media.video.ScreenUtils;
import app.timeline.typeset.TrackItemSize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AudioRecordWave extends RelativeLayout {
    /**
     * Keyed by width when there are no segments and by insertion position when there are.
     * dispatchDraw reads only the values, in insertion order, so the LinkedHashMap keeps the
     * segments' bars in sequence along x.
     */
    public Map<Integer, List<Short>> waveByWidth; //bar要绘画的区间集合
    public List<Short> displayData; // bar要绘画的内容 平均值后的
    public List<Short> sourceData; // bar要绘画的内容 原始的
    public float barSpacing = 2; // 每个bar 之间的间距
    public Paint mPaint;
    /**
     * Half the view height. dispatchDraw sets it before findMaxValue and drawBar read it, and it
     * stays 0 until the first draw with data.
     */
    public float centerY;
    public int maxAmplitude = 0;
    /**
     * Set to 1dp in pixels in init, and barSpacing gets the same value, so one bar is placed every
     * lineWidth pixels.
     */
    public int lineWidth; // 每个条形柱 bar的宽度

    public AudioRecordWave(Context context) {
        super(context);
        init(context);
    }

    public AudioRecordWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecordWave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        lineWidth = ScreenUtils.dip2px(context, 1.0F);
        // The stroke is lineWidth / 2 in integer division. A lineWidth of 3 gives a 1 px stroke,
        // while a lineWidth of 1 gives 0, which Paint draws as a hairline.
        mPaint.setStrokeWidth(lineWidth / 2);
        mPaint.setStyle(Paint.Style.FILL);
        barSpacing = lineWidth;
        waveByWidth = new LinkedHashMap<>();
    }

    /**
     * Divisor applied to every sample in drawBar. A value of 1 means no peak has raised it yet,
     * and that is what makes dispatchDraw call findMaxValue.
     */
    public int mScale = 1;

    // 获取区间的各个item的平均值
    public final short averageValue(List<Short> dataList, int index, int from, int end) {
        short needValue;
        List<Short> above = new ArrayList<>();
        // The window runs, inclusive, from halfway between from and index to halfway between index
        // and end, and positions outside the list are skipped. With from 4, index 10 and end 16 it
        // averages positions 7 to 13, which is seven samples. An empty window yields 0, and the
        // int mean is cast back to short.
        for(int i = (index - from) /2 + from, c = (end - index) /2 + index; i <= c; i ++) {
            if (i >= 0 && i < dataList.size())
                above.add(dataList.get(i));

        }
        int sum = 0;
        for(Short sd : above)
            sum = sum + sd;
        needValue = above.size() == 0 ? (short)0 : (short)(sum / above.size());
        return needValue;
    }

    // 找出数据中最大值，用于wave高的动态变换
    public final int findMaxValue(List<Short> dataList, int height) {
        int maxModule = 0;
        short sMax = 0;
        // Only values above 0 count, so null entries are skipped and a list with no positive
        // sample yields 0.
        for (int c = 0; c < dataList.size(); c++) {
            Short data = dataList.get(c);
            if (data != null) {
                if (data > sMax) {
                    sMax = data;
                }
            }
        }
        // This makes the largest sample reach 90% of half the height. With centerY 50 and a peak
        // of 9000, 9000 / 45 = 200, so mScale becomes 200 and the tallest bar is 45 px. mScale is
        // only replaced by a larger value, so a peak whose ratio truncates to 1 or less leaves it
        // at 1.
        double scale = sMax / (centerY * 0.9);
        maxModule = (int) scale;
        if (maxModule > mScale) {
            mScale = (maxModule == 0) ? 1 : maxModule;
        }
        return sMax;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn until setmRecDataList has stored at least one bar list.
        int widthSize = waveByWidth.size();
        if (widthSize == 0) return;
        int height = getHeight();
        // Divided as int before conversion, so an odd height of 101 gives 50.
        centerY = height / 2;
        List<Short> mRecDataList = new ArrayList<>();
        for (List<Short> list : waveByWidth.values()) {
            mRecDataList.addAll(list);
        }

        // Once findMaxValue has raised mScale above 1, later draws reuse that divisor without
        // searching again. If it never rises, the search repeats on every draw.
        int maxModule = mScale;
        if (maxModule == 1) {
            // 找出最大值
            maxAmplitude = findMaxValue(mRecDataList, height);
        }
        float lineX = 0;
        // The update clause recomputes lineX as barSpacing * c after c is incremented, so with
        // barSpacing 3 bar 100 sits at x 300. The first bar past getWidth() ends the loop.
        for (int c = 0; c < mRecDataList.size(); c++, lineX = barSpacing * c) {

            Short data = mRecDataList.get(c);
            if (data != null && lineX <= getWidth())
                drawBar(canvas, data, (int)lineX, height);
            if (lineX > getWidth()) {
               LogUtils.logError("aa","\u8d85\u8fc7\u5c4f\u5e55\u5bbd\u5ea6\u4e86\uff1a" + lineX);
                break;
            }
        }

    }

    public final void drawBar(Canvas canvas, Short sh, int lineX, int height) {
        if(sh == null) return;
        short startY = (short) (centerY - sh / mScale);
        // A sample that divides to 0 or less puts startY at or below the centre and is skipped.
        if (startY >= centerY) return;
        float stopY = height - startY;
        // 画上半部分 画下半部分 竖线
        canvas.drawLine(lineX, centerY, lineX, startY, mPaint);
        canvas.drawLine(lineX, centerY, lineX, stopY, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the width field set by setmRecDataList, not from the spec, so the
        // view is 0 wide until data arrives. The height follows the parent's spec.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, heightSize);
    }

    /**
     * Pixel width of the whole waveform. It is also the key of the single bar list when there are
     * no segments.
     */
    public int width;
    public void setmRecDataList(List<TrackItemSize> cuttingSizes, double cuttingRate, List<Short> mRecDataList, int width) {
        // The list is compared by reference, so passing the same list object with new contents
        // keeps the old mScale.
        if (sourceData != mRecDataList || this.width != width) { // 波形改变了，重置波形振幅
            mScale = 1;
        }
        displayData = mRecDataList;
        this.width = width;
        sourceData = mRecDataList;
        waveByWidth.clear();
        if (cuttingSizes.size() == 0) { // 没有片段的情况
            // With no segments, a null list leaves waveByWidth empty, so nothing is drawn.
            if (mRecDataList != null) { // 获取平均值之后的波形数据
                List<Short> data = new ArrayList<>();
                // One bar per barSpacing pixels, truncated, so width 300 with barSpacing 3 gives
                // 100 bars.
                int size = (int)((width)/barSpacing); // 每个条形柱 + 间距 的和是多少
                int max = mRecDataList.size();
                int last = 0;
                for (int i = 0; i < size; i++) {
                    //除 1.0f 是为了绝对的计算 如果双方都是int 不管怎么样 结果都是0 所以必须要有一方是浮点数，保证不越界
                    int index = (int)((float)i / (float) size * (float) max);
                    // Bar i maps to source position i * max / size. With 1000 samples and 100
                    // bars, bar 10 starts at 100 and the next at 110, and with last at 90
                    // averageValue takes positions 95 to 105. The final bar is pinned to the last
                    // sample.
                    int nextIndex = (int)((float)(i  + 1) / (float) size * (float) max);
                    if (i == size - 1)
                        index = max - 1;
                    Short value = null;
                    if(index !=0) {
                        value = averageValue(sourceData, index, last, nextIndex);
                    }else {
                        // Position 0 uses the first sample as is. For an empty source this gives
                        // 0, and the pinned index of -1 yields an empty window, so every bar is 0.
                        value = max == 0 ? Short.valueOf((short) 0) : sourceData.get(0);
                    }
                    data.add(value);
                    last = index;
                }
                LogUtils.logError("wave", mRecDataList.size() + "  \u5e73\u5747\u503c\u540e\uff1a" + data.size() + "\u5bbd\u5ea6\uff1a" + width);
                displayData = data;
                waveByWidth.put(width, data);
            }
        }else { // 有片段的情况
            int rawFrom = 0;
            for(TrackItemSize cuttingSize : cuttingSizes) {
                // Each segment takes a run of samples in proportion to its share of width,
                // starting where the previous run ended. With 1000 samples, width 500 and a 200 px
                // segment, the rate is 0.4 and the run is 400 samples. Truncation can leave
                // trailing samples unused. The segment widths must not add up to more than width,
                // or get reaches past the end of the list.
                double rate = cuttingSize.getWidth() * 1.0f / width;
                int len = (int)(mRecDataList.size() * rate);
                List<Short> sub = new ArrayList<>();
                for (int i = rawFrom; i < rawFrom + len; i++) {
                    sub.add(mRecDataList.get(i));
                }
                List<Short> dataList = new ArrayList<>();
                // The bar count comes from the segment's own width, and the reduction then works
                // exactly as in the single-list case.
                int size = (int)((cuttingSize.getWidth())/barSpacing);
                int max = sub.size();
                int last = 0;
                for (int i = 0; i < size; i++) {
                    //除 1.0f 是为了绝对的计算 如果双方都是int 不管怎么样 结果都是0 所以必须要有一方是浮点数，保证不越界
                    int index = (int)((float)i / (float) size * (float) max);
                    int nextIndex = (int)((float)(i  + 1) / (float) size * (float) max);
                    if (i == size - 1)
                        index = max - 1;
                    Short value = null;
                    if(index !=0) {
                        value = averageValue(sub, index, last, nextIndex);
                    }else {
                        value = max == 0 ? Short.valueOf((short) 0) : sub.get(0);
                    }
                    dataList.add(value);
                    last = index;
                }
                // Keyed by the segment's place, so two segments of the same width both keep their bars.
                waveByWidth.put(waveByWidth.size(), dataList);

                rawFrom += len;
            }

        }
        // requestLayout is needed because onMeasure reads the new width. postInvalidate redraws
        // and may be called off the UI thread.
        requestLayout();
        postInvalidate();
    }

}
