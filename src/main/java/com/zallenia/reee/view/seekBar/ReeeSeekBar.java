/*
 * Maps a time span onto the bar's padded width and draws the video pieces, the played part and a
 * thumb over a full-width track. setNewData converts the pieces to milliseconds and sets the span,
 * and xOf and msAt convert between time and x, clamping to the ends. Touches move currentMs and
 * report positions to the listener as offsets from startMs.
 */
package com.zallenia.reee.view.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.model.network.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import app.core.common.widget.seekbar.ReeeImpListener;
import app.util.DateUtils;

/**
 * 球场回看的时间轴进度条：整条代表从第一段视频开始到最后一段结束，有视频的时段画成浅色，
 * 已播放部分为橙色。拖动时把相对时间线起点的毫秒数告诉监听者。
 */
public class ReeeSeekBar extends View {

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** {start, end} of each video piece, absolute milliseconds */
    public final List<long[]> segments = new ArrayList<>();
    public long startMs;
    public long endMs;
    public long currentMs;
    public boolean dragging;
    /** Timeline times are clock times of the day; otherwise times played. */
    public boolean absoluteTime = true;
    public ReeeImpListener listener;

    public ReeeSeekBar(Context context) {
        this(context, null);
    }

    public ReeeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#4DFFFFFF"));
        segmentPaint.setColor(Color.parseColor("#99FFFFFF"));
        playedPaint.setColor(Color.parseColor("#EE5514"));
        thumbPaint.setColor(Color.WHITE);
    }

    public void setmReeeSeekBarListener(ReeeImpListener listener) {
        this.listener = listener;
    }

    public void setAbsoluteTime(boolean absoluteTime) {
        this.absoluteTime = absoluteTime;
    }

    /**
     * The timeline's pieces; the bar spans from the first start to the last end.
     */
    public void setNewData(List<ResponseBody.VideoListBean.TimelineVideoListBean> timeline) {
        segments.clear();
        if (timeline != null) {
            for (ResponseBody.VideoListBean.TimelineVideoListBean piece : timeline) {
                // Parsing uses the current absoluteTime, so setAbsoluteTime must be called before
                // setNewData to take effect.
                segments.add(new long[]{DateUtils.parseTimeMillis(piece.getStartTime(), absoluteTime),
                        DateUtils.parseTimeMillis(piece.getEndTime(), absoluteTime)});
            }
        }
        // The span is taken from the first and last entries, so the list is expected in time
        // order. An empty list leaves both values at 0, which disables touch.
        startMs = segments.isEmpty() ? 0 : segments.get(0)[0];
        endMs = segments.isEmpty() ? 0 : segments.get(segments.size() - 1)[1];
        invalidate();
    }

    /**
     * The played position, absolute milliseconds; ignored while the user drags.
     */
    public void setCurrentProgress(long progressMs) {
        if (dragging) {
            return;
        }
        currentMs = progressMs;
        // postInvalidate allows calls from a non-UI thread such as a player's.
        postInvalidate();
    }

    public float xOf(long ms) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: a span of 10000 to 70000 ms and ms 40000 give fraction 0.5, which is half the
        // padded width. An empty span maps every time to the left edge.
        float fraction = endMs > startMs ? (ms - startMs) / (float) (endMs - startMs) : 0f;
        return getPaddingLeft() + width * Math.max(0f, Math.min(fraction, 1f));
    }

    public long msAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // This is the inverse of xOf. A view with zero width returns startMs.
        float fraction = width > 0 ? (x - getPaddingLeft()) / width : 0f;
        fraction = Math.max(0f, Math.min(fraction, 1f));
        return startMs + (long) ((endMs - startMs) * fraction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // Half-height of 2 density-independent pixels: the bar is 4 thick and the thumb radius is
        // 6.
        float half = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(getPaddingLeft(), cy - half, getWidth() - getPaddingRight(), cy + half, trackPaint);
        // Drawing order puts the pieces over the track, the played part over both, and the thumb
        // on top.
        for (long[] piece : segments) {
            canvas.drawRect(xOf(piece[0]), cy - half, xOf(piece[1]), cy + half, segmentPaint);
        }
        float x = xOf(currentMs);
        canvas.drawRect(getPaddingLeft(), cy - half, x, cy + half, playedPaint);
        canvas.drawCircle(x, cy, half * 3, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no span there is nothing to seek, and returning false lets the touch go elsewhere.
        if (endMs <= startMs) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onSeekStart();
                }
                // fall through: the touch point is the first position
            case MotionEvent.ACTION_MOVE:
                currentMs = msAt(event.getX());
                invalidate();
                if (listener != null) {
                    // currentMs stays absolute while the listener gets the offset. With startMs
                    // 10000 and currentMs 100000 it receives 90000.
                    listener.onSeekProgress(currentMs - startMs);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragging is cleared here, so calls to setCurrentProgress take effect again after
                // the final position is stored.
                dragging = false;
                currentMs = msAt(event.getX());
                invalidate();
                if (listener != null) {
                    listener.onSeekComplete(currentMs - startMs);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
