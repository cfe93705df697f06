/*
 * Draws a time ruler and colored video segments for the window from startTime to endTime, placing
 * a timestamp t at x = (t - startTime) / (endTime - startTime) * width. Callers set the window
 * with setTimeRange and the segments with setVideoTimeLines; setViewHeight sets the ruler height
 * and dark mode, updates colors and requests a redraw. onDraw paints the background track, then
 * ticks and labels chosen by width, then each segment as a start-marker bitmap, a shot block with
 * a caption, or a filled span clipped to the window. Segment times are strings in the pattern
 * yyyy-MM-dd HH:mm:ss.SSS, and any string that fails to parse becomes 0.
 */
package com.zallenia.reee.view.longVideoProcessBar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.johnpersano.supertoasts.R;
import com.zallenia.reee.model.network.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Android实现时间轴的控件。
 */
public class TimeAxis extends View {

    /**
     * dp 转换为 px（四舍五入）
     */
    public static int dpToPx(float dp) {
        // Uses the system display density rather than this view's context, and adds 0.5 before
        // truncating to round. For example, 25 dp at density 2.75 gives 68.75 + 0.5, which
        // truncates to 69 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 坐标轴基线高度（从基线即View底部向上像素）
     */
    public static final int BASE16_HEIGHT = dpToPx(25);

    /**
     * The top edge of the track and of every segment in both modes; in dark mode it is also the
     * line the ticks start from.
     */
    public static final int AXIS_TOP_RULE_HEIGHT_DP_DARK = dpToPx(21);
    /**
     * 长刻度高度
     */
    public static final int LONG_SCALE_HEIGHT_DP = dpToPx(11);
    public static final int LONG_SCALE_HEIGHT_DP_DARK = dpToPx(9);
    /**
     * 短刻度高度
     */
    public static final int SHORT_SCALE_HEIGHT_DP = dpToPx(6);
    public static final int SHORT_SCALE_HEIGHT_DP_DARK = dpToPx(3);

    /**
     * Height of the start-marker area, used in normal mode; the compact value is used in dark
     * mode.
     */
    public static final int TRACK_HEIGHT_DP = dpToPx(110);
    public static final int TRACK_HEIGHT_DP_COMPACT = dpToPx(60);


    /**
     * majorPaint draws long ticks, minorPaint short ticks, scaleTextPaint tick labels,
     * blankTextPaint shot captions, coloredPaint segment spans, shotPaint shot blocks and
     * backgroundPaint the track.
     */
    public Paint majorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint minorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint scaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint blankTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint coloredPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint shotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 坐标轴刻度文字大小（px）。
     */
    public int scaleTextSizeSp = dpToPx(9);
    /**
     * Overwritten by drawTicks on every draw to record the mode it chose.
     */
    public ScaleMode scaleMode = ScaleMode.KEY_SIX;


    public TimeAxis(Context context) {
        this(context, null);
    }

    public TimeAxis(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeAxis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    /**
     * 初始化paint
     */
    public final void initPaints(Context context, AttributeSet attrs) {

        // Sets the light-mode colors; updateColors later switches them by darkMode. The text
        // paints use STROKE style, so glyphs are drawn outlined.
        majorPaint.setColor(getResources().getColor(com.zallenia.reee.R.color.time_axis_color));
        majorPaint.setStyle(Paint.Style.STROKE); // 描边
        minorPaint.setColor(getResources().getColor(com.zallenia.reee.R.color.time_axis_color));
        minorPaint.setStyle(Paint.Style.STROKE); // 描边
        scaleTextPaint.setColor(getResources().getColor(R.color.black));
        scaleTextPaint.setStyle(Paint.Style.STROKE); // 描边
        scaleTextPaint.setTextSize(scaleTextSizeSp);
        blankTextPaint.setColor(getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
        blankTextPaint.setStyle(Paint.Style.STROKE); // 描边
        blankTextPaint.setTextSize(scaleTextSizeSp);
        coloredPaint.setColor(getResources().getColor(com.zallenia.reee.R.color.time_axis_color));
        coloredPaint.setStyle(Paint.Style.FILL);
        shotPaint.setColor(getResources().getColor(com.zallenia.reee.R.color.time_axis_shot_background));
        shotPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
        backgroundPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * 按暗黑模式刷新画笔颜色
     */
    public final void updateColors() {

        // Only the axis, label and background colors depend on darkMode; blankTextPaint and
        // shotPaint keep their initial colors in both modes.
        int id = darkMode ? com.zallenia.reee.R.color.time_axis_color_dark : com.zallenia.reee.R.color.time_axis_color;
        majorPaint.setColor(getResources().getColor(id));
        minorPaint.setColor(getResources().getColor(id));
        coloredPaint.setColor(getResources().getColor(id));

        if (darkMode) {
            scaleTextPaint.setColor(getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
            backgroundPaint.setColor(getResources().getColor(com.zallenia.reee.R.color.dark_background));
        }
        else {
            scaleTextPaint.setColor(getResources().getColor(R.color.black));
            backgroundPaint.setColor(getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
        }
    }


    /**
     * 画时间轴背景
     */
    public final void drawTrack(Canvas canvas) {
        // Fills from the fixed top offset down to topRulerHeight - BASE16_HEIGHT, which is the
        // baseline that ticks and segments also use.
        canvas.drawRect(0, AXIS_TOP_RULE_HEIGHT_DP_DARK, getWidth(), topRulerHeight - BASE16_HEIGHT, backgroundPaint);
    }

    /**
     * The width, counted in shotSize units, picks the mode: under 2 units gives two ticks 6
     * minutes apart, one at each edge. For example, with shotSize 30 and width 200, the width
     * falls between 4 and 8 units, giving five ticks 90 s apart spaced 50 px, at x 0, 50, 100, 150
     * and 200. Labels come from startTime plus multiples of the interval, independent of endTime.
     */
    public final void drawTicks(Canvas canvas) {
        int divisionCount;  // 刻度数
        long intervalMillis; // 每个间隔的毫秒数
        float width = getWidth();
        float spacing = width; // 每个间隔在x轴对应的距离
        // 根据当前宽度选择显示模式和间隔
        if (width < shotSize * 2) {
            scaleMode = ScaleMode.KEY_SIX;
            divisionCount = 2;
            intervalMillis = 6 * 60 * 1000; // 每格6分钟
        }
        else if (width >= shotSize * 2 && width < shotSize * 4) {
            scaleMode = ScaleMode.KEY_THREE;
            divisionCount = 3;
            intervalMillis = 3 * 60 * 1000; // 每格3分钟
            spacing = width / 2;
        }
        else if (width >= shotSize * 4 && width < shotSize * 8) {
            scaleMode = ScaleMode.KEY_ONE_HALF;
            divisionCount = 5;
            intervalMillis = 90 * 1000; // 每格90秒
            spacing = width / 4;
        }
        else {
            scaleMode = ScaleMode.KEY_TWO_HALF;
            divisionCount = 9;
            intervalMillis = 45 * 1000; // 每格45秒
            spacing = width / 8;
        }

        // In normal mode ticks hang down from the track bottom and labels sit at the view's foot.
        // In dark mode ticks rise from the top offset and labels sit near y = text size.
        float baseline = topRulerHeight - BASE16_HEIGHT;   // 刻度线起点
        if (darkMode) {
            baseline = AXIS_TOP_RULE_HEIGHT_DP_DARK;
        }
        float textY = darkMode ? scaleTextSizeSp : topRulerHeight - dpToPx(1); // 刻度文字基线
        float currentX = 0;

        for (int i = 0; i < divisionCount; i++) {
            // formatTime gives HH:mm in the default time zone; the minute is the part after the
            // colon.
            String timeStr = formatTime(this.startTime + i * intervalMillis);
            String[] times = timeStr.split(":");
            int minute = Integer.parseInt(times[1]);

            float scaleTextWidth = scaleTextPaint.measureText(timeStr);  // 刻度文字宽度
            // A negative half-width offset centers the label on the tick.
            float stx = scaleTextWidth / 2 * (-1);    // 刻度文字起始x偏移

            // 首尾刻度落在整点或半点时画长刻度和时间
            if ((minute == 0 || minute == 30) && (i == 0 || i == divisionCount - 1)) {
                float endY = topRulerHeight - BASE16_HEIGHT + longScaleDp;
                if (darkMode) {
                    endY = AXIS_TOP_RULE_HEIGHT_DP_DARK - longScaleDp;
                }
                canvas.drawLine(currentX, baseline, currentX, endY, majorPaint);
                canvas.drawText(timeStr, currentX + stx, textY, scaleTextPaint);
            }
            else {
                // hideMinorTicks, set through setSpace, suppresses every short tick.
                if (!hideMinorTicks) {
                    float endY = topRulerHeight - BASE16_HEIGHT + shortScaleDp;
                    if (darkMode) {
                        endY = AXIS_TOP_RULE_HEIGHT_DP_DARK - shortScaleDp;
                    }
                    canvas.drawLine(currentX, baseline, currentX, endY, minorPaint);
                }
            }
            currentX += spacing;
        }
    }

    public Boolean hideMinorTicks = false;
    public void setSpace(Boolean state) {
        hideMinorTicks = state;
    }

    public Boolean darkMode = false;
    public float topRulerHeight = 0;
    /**
     * topRulerHeight is the height all vertical positions are measured from. postInvalidate may be
     * called from a non-UI thread.
     */
    public void setViewHeight(float height, Boolean state) {
        topRulerHeight = height;
        darkMode = state;
        updateColors();
        this.postInvalidate();
    }


    public long startTime;
    public long endTime;

    /**
     * Requests no redraw. If start equals end, every position calculation divides by zero in float
     * and yields infinite or NaN coordinates.
     */
    public void setTimeRange(long start, long end) {
        this.startTime = start;
        this.endTime = end;
    }

    /**
     * 刻度高度，暗黑模式下变短
     */
    public float longScaleDp = LONG_SCALE_HEIGHT_DP;
    public float shortScaleDp = SHORT_SCALE_HEIGHT_DP;


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (darkMode) {
            longScaleDp = LONG_SCALE_HEIGHT_DP_DARK;
            shortScaleDp = SHORT_SCALE_HEIGHT_DP_DARK;
        }
        drawTrack(canvas);
        drawTicks(canvas);
        drawTimelines(canvas);
    }


    public List<ResponseBody.VideoListBean.TimelineVideoListBean> timelineList = new ArrayList<>();

    /**
     * Copies the entries into the view's own list; it does not request a redraw.
     */
    public void setVideoTimeLines(List<ResponseBody.VideoListBean.TimelineVideoListBean> list) {
        this.timelineList.clear();
        timelineList.addAll(list);
    }

    /**
     * Width of shot blocks and start markers, and the unit for the mode thresholds in drawTicks.
     */
    public int shotSize = dpToPx(11);

    /**
     * Parses in the default locale and time zone. Any failure, including null input, is printed
     * and returns 0.
     */
    public static long parseTime(String time) {
        try {
            // 将字符串转换为 Date 对象
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = input.parse(time);

            return Long.parseLong(String.valueOf(date.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatTime(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(milliseconds);
        return sdf.format(date);
    }
    /**
     * Both ends are inclusive.
     */
    public static boolean isInRange(long timestamp, long startTime, long endTime) {
        return timestamp >= startTime && timestamp <= endTime;
    }
    /**
     * True when the whole window lies inside the segment; drawTimelines then fills the full width.
     */
    public static boolean containsRange(ResponseBody.VideoListBean.TimelineVideoListBean timeline, long start, long end) {
        // 判断[start,end]是否完全落在时间轴片段范围内（包含边界）
        return start >= parseTime(timeline.getStartTime()) &&
                end <= parseTime(timeline.getEndTime());
    }

    /**
     * Static, so it is shared by all instances and keeps growing across draws; here it is used
     * only for the log line.
     */
    public static int index = -1;

    /**
     * 绘制开始点
     */
    public final void drawStart(Canvas canvas, ResponseBody.VideoListBean.TimelineVideoListBean timeline) {
        // Draws the marker bitmap shotSize wide, centered on the segment's midpoint: the bitmap's
        // left half goes into [mid - shotSize/2, mid] and its right half into [mid, mid +
        // shotSize/2]. For example, with window 0..60000 ms, width 600 and shotSize 30, a midpoint
        // of 15000 gives x 150, so the halves cover 135..150 and 150..165. The source rectangles
        // use the view's pixel sizes as bitmap coordinates.
        float currentX = 0;
        float width = getWidth();
        float height = TRACK_HEIGHT_DP;
        if (darkMode) {
            height = TRACK_HEIGHT_DP_COMPACT;
        }
        float shotWidth = shotSize;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), darkMode ? com.zallenia.reee.R.drawable.start_point_dark : com.zallenia.reee.R.drawable.start_point);
        long startTime = parseTime(timeline.getStartTime());
        long endTime = parseTime(timeline.getEndTime());
        long middleTime = startTime + ((endTime - startTime) / 2);
        if (isInRange(middleTime, this.startTime, this.endTime)) {
            // 图片左半部分画在中点左侧，右半部分画在中点右侧
            float left = (float) (middleTime - this.startTime) / (this.endTime - this.startTime) * getWidth() - shotWidth / 2;

            float right = (float) (middleTime - this.startTime) / (this.endTime - this.startTime) * getWidth();
            float top = topRulerHeight - BASE16_HEIGHT - height;
            float bottom = topRulerHeight - BASE16_HEIGHT;

            RectF back = new RectF(left, top, right, bottom);
            int startLeft = 0;
            int startRight = (int) shotWidth / 2;
            int startTop = 0;
            int startBottom = (int) height;
            Rect start = new Rect(startLeft, startTop, startRight, startBottom);
            canvas.drawBitmap(bitmap, start, back, null);

            RectF left0 = new RectF(right, top, right + shotWidth / 2, bottom + dpToPx(1));
            int leftLeft = (int) shotWidth / 2;
            int leftRight = (int) shotWidth;
            int leftTop = 0;
            int leftBottom = (int) height;
            Rect leftRect = new Rect(leftLeft, leftTop, leftRight, leftBottom);
            canvas.drawBitmap(bitmap, leftRect, left0, null);
        }
        else {
            // If the midpoint is outside the window, only an edge slice may be drawn, when the
            // segment's start or end falls inside.
            boolean topLeftInRange = isInRange(parseTime(timeline.getStartTime()), this.startTime, this.endTime);
            boolean bottomRightInRange = isInRange(parseTime(timeline.getEndTime()), this.startTime, this.endTime);

            if (topLeftInRange) {
                // currentX here is a fraction of the window between 0 and 1, not a pixel position;
                // the slice width is shotSize times it.
                currentX = 1.0F - (float) (parseTime(timeline.getStartTime()) - this.startTime) / (this.endTime - this.startTime);
                if (width > shotSize + currentX) {

                } else {
                    float w = shotSize * currentX;
                    // 绘制 Drawable
                    float top = topRulerHeight - BASE16_HEIGHT - height;
                    float bottom = topRulerHeight - BASE16_HEIGHT;

                    // The right-edge slice takes bitmap columns 0..w.
                    RectF right02 = new RectF(width - w, top, width, bottom + dpToPx(1));
                    int rightLeft = 0;
                    int rightRight = (int) w;// 0 至 w
                    int rightTop = 0;
                    int rightBottom = (int) height;
                    canvas.drawBitmap(bitmap, new Rect(rightLeft, rightTop, rightRight, rightBottom),right02, null);
                }
            } else if (bottomRightInRange) {
                currentX = (float) (parseTime(timeline.getEndTime()) - this.startTime) / (this.endTime - this.startTime);
                if (width > shotSize + currentX) {

                } else {
                    float w = shotSize * currentX;
                    // 绘制 Drawable
                    float top = topRulerHeight - BASE16_HEIGHT - height;
                    float bottom = topRulerHeight - BASE16_HEIGHT;
                    // The left-edge slice takes the bitmap's last w columns, from shotSize - w to
                    // shotSize.
                    RectF leftRect = new RectF(0, top, w, bottom + dpToPx(1));
                    int rightLeft = (int) (shotSize - w);
                    int rightRight = (int) shotSize;
                    int rightTop = 0;
                    int rightBottom = (int) height;
                    canvas.drawBitmap(bitmap, new Rect(rightLeft, rightTop, rightRight, rightBottom),leftRect, null);
                }
            }
        }
    }


    /**
     * 绘制shot
     */
    public final void drawShot(Canvas canvas, ResponseBody.VideoListBean.TimelineVideoListBean timeline) {
        // Fills a block shotSize + 1 px wide, centered on the midpoint, from the top offset to the
        // baseline, drawn as two halves. Edge cases use the same fractional slices as drawStart.
        // The caption from getImage() is then drawn centered on the midpoint, 5 dp above the
        // baseline, even when that point lies outside the window.
        index++;
        Log.d("drawShotVideo", String.valueOf(index));
        float width = getWidth();
        float shotWidth = shotSize + 1;
        float top = AXIS_TOP_RULE_HEIGHT_DP_DARK;
        float bottom = topRulerHeight - BASE16_HEIGHT;
        long startTime = parseTime(timeline.getStartTime());
        long endTime = parseTime(timeline.getEndTime());
        long middleTime = startTime + ((endTime - startTime) / 2);
        if (isInRange(middleTime, this.startTime, this.endTime)) {
            float left = (float) (middleTime - this.startTime) / (this.endTime - this.startTime) * getWidth() - shotWidth / 2;
            float right = (float) (middleTime - this.startTime) / (this.endTime - this.startTime) * getWidth();
            canvas.drawRect(left, top, right, bottom, shotPaint);
            canvas.drawRect(right, top, right + shotWidth / 2, bottom, shotPaint);
        }
        else {
            boolean topLeftInRange = isInRange(parseTime(timeline.getStartTime()), this.startTime, this.endTime);
            boolean bottomRightInRange = isInRange(parseTime(timeline.getEndTime()), this.startTime, this.endTime);

            if (topLeftInRange) {
                float currentX = 1-((float) (parseTime(timeline.getStartTime()) - this.startTime) / (this.endTime - this.startTime));
                if (width > shotSize + currentX) {
                    // 不显示
                }
                else {
                    float left = width-(shotWidth * currentX);
                    canvas.drawRect(left, top, width, bottom, shotPaint);
                }
            }
            else if (bottomRightInRange) {
                float currentX = (float) (parseTime(timeline.getEndTime()) - this.startTime) / (this.endTime - this.startTime);
                if (width > shotSize + currentX) {
                    // 不显示
                }
                else {
                    float right = shotWidth * currentX;
                    canvas.drawRect(0, top, right, bottom, shotPaint);
                }
            }
        }
        // 绘制文字
        float currentX = (float) (middleTime - this.startTime) / (this.endTime - this.startTime) * getWidth();
        float textWidth = blankTextPaint.measureText(timeline.getImage());  // 文字宽度
        float textOffsetX = textWidth / 2 * (-1);    // 文字起始x偏移
        canvas.drawText(timeline.getImage(), currentX + textOffsetX, topRulerHeight - BASE16_HEIGHT - dpToPx(5), blankTextPaint);
    }


    /**
     * The start flag is checked before the shot flag, so a segment with both is drawn only as a
     * start marker. Other segments are filled across the whole width when they cover the window,
     * between their ends when both are inside, or from the inside end to the edge; a segment
     * entirely outside draws nothing. For example, with window 10:00–10:06, width 600 and segment
     * 10:02–10:10, only the start is inside, so x 200..600 is filled.
     */
    public final void drawTimelines(Canvas canvas) {
        float width = getWidth();
        float top = AXIS_TOP_RULE_HEIGHT_DP_DARK;
        float bottom = topRulerHeight - BASE16_HEIGHT;
        for (ResponseBody.VideoListBean.TimelineVideoListBean timeline : timelineList) {
            if (timeline.isIsStartFlag()) {
                // 开始视频
                drawStart(canvas, timeline);
                continue;
            }
            if (timeline.isIsShotVideo()) {
                drawShot(canvas, timeline);
                continue;
            }

            boolean containsFullRange = containsRange(timeline, this.startTime, this.endTime);
            boolean topLeftInRange = isInRange(parseTime(timeline.getStartTime()), this.startTime, this.endTime);
            boolean bottomRightInRange = isInRange(parseTime(timeline.getEndTime()), this.startTime, this.endTime);


            // 计算矩形的起始和结束坐标（基于时间轴）
            if (containsFullRange) {
                // 视频时间大于阈值，包含阈值
                canvas.drawRect(0, top, width, bottom, coloredPaint);
            }
            else if (topLeftInRange && bottomRightInRange) {
                float left = (float) (parseTime(timeline.getStartTime()) - this.startTime) / (this.endTime - this.startTime) * width;
                float right = (float) (parseTime(timeline.getEndTime()) - this.startTime) / (this.endTime - this.startTime) * width;
                canvas.drawRect(left, top, right, bottom, coloredPaint);
            }
            else if (topLeftInRange) {
                float left = (float) (parseTime(timeline.getStartTime()) - this.startTime) / (this.endTime - this.startTime) * width;
                canvas.drawRect(left, top, width, bottom, coloredPaint);
            }
            else if (bottomRightInRange) {
                float right = (float) (parseTime(timeline.getEndTime()) - this.startTime) / (this.endTime - this.startTime) * width;
                canvas.drawRect(0, top, right, bottom, coloredPaint);
            }
        }
    }
}
