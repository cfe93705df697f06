/*
 * Trims one chunk's frame strip by moving and resizing its inflated content and turns the visible
 * part into a time range. The root's translationX, kept at or below zero, hides the chunk's start,
 * and the root's width sets where it ends; translateBy and shrinkBy both check the resulting
 * visible width against limits that initWidthLimits captures on first use. reportTimeRange maps
 * the visible span to microseconds of the chunk's video and passes it, with the chunk's
 * chunkIndex, to the TimeRangeListener.
 */
package com.jaltetra.videoedit.View.CutScrollLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

import app.videoedit.effect.callbacks.TimeRangeListener;
import app.timeline.model.Chunk;
import app.media.video.ScreenUtils;

public class ChunkViewLayout extends FrameLayout {

    /**
     * -1 means not captured yet; initWidthLimits fills both limits on the first trim.
     */
    public int minWidth = -1;
    public int maxWidth = -1;
    public View mRootLayout;
    public TimeRangeListener scrollListener;
    public Chunk chunk;
    public int imgWidth;

    public ChunkViewLayout(Context context) {
        this(context, null);
    }

    public ChunkViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChunkViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_scroll_img_content, null);
        addView(mRootLayout);

        imgWidth = ScreenUtils.dip2px(getContext(), 50f);//每个图片的宽度
        this.setBackgroundColor(Color.parseColor("#000000"));

    }

    /**
     * Maps the visible span onto the whole video. With maxWidth 1000, translationX -200 and root
     * width 1000, start is 0.2 and end 0.8, so a 10000000 µs video gives 2000000 to 8000000 µs.
     */
    public void reportTimeRange() {
        if (scrollListener == null || chunk == null)
            return;
        long chunkTotalLength = chunk.getVideoFile().getDuration().getUs();//分块总共长度
        // maxWidth must already be set by translateBy or shrinkBy; before that it is still -1.
        float startScale = Math.abs(mRootLayout.getTranslationX()) / maxWidth;//起始点在分块的百分比
        long startTimeStamp = Math.round(chunkTotalLength * startScale);

        float endScale = (mRootLayout.getWidth() + mRootLayout.getTranslationX()) / (float) maxWidth;//终点在分块的百分比
        long endTimeStamp = Math.round(chunkTotalLength * endScale);
        scrollListener.onTimeRangeChanged(chunk.chunkIndex, new CMTimeRange(new CMTime(startTimeStamp), new CMTime(endTimeStamp)));

    }

    /**
     * maxWidth is the root's width on the first call, the untrimmed strip; minWidth is a floor of
     * 150 px on the visible width.
     */
    public final void initWidthLimits() {
        if (maxWidth == -1)
            maxWidth = mRootLayout.getWidth();

        if (minWidth == -1)
            minWidth = 150;

    }

    /**
     * Moves the hidden start by x and returns whether the move was applied. With width 1000 and
     * translationX -200, x = 50 gives translationX -150 and visible width 850; x = 300 would make
     * translationX positive, so it is clamped to 0 and false is returned.
     */
    public boolean translateBy(float x) {
        initWidthLimits();
        // Fixes the root's layout width at its current measured pixels, so later size changes
        // start from a concrete value.
        mRootLayout.getLayoutParams().width = mRootLayout.getWidth();

        float newX = Math.min(mRootLayout.getTranslationX() + x, 0);
        float newWidth = x + mRootLayout.getWidth() + mRootLayout.getTranslationX();
        boolean shouldMove = newWidth <= maxWidth && newWidth >= minWidth;
        // Reaching zero restores the full start but still returns false, so this step is not
        // counted as a change.
        if (newX == 0) {
            mRootLayout.setTranslationX(newX);
            return false;
        }
        if (shouldMove) {
            mRootLayout.setTranslationX(newX);
        }
        return shouldMove;
    }

    public int getContentViewWidth() {
        return Math.round(mRootLayout.getWidth() + mRootLayout.getTranslationX());
    }

    /**
     * Cuts shrink px from the root's width, or grows it for a negative value. The new width must
     * stay within maxWidth and be at least minWidth plus the hidden start, so the visible part
     * never drops below minWidth.
     */
    public boolean shrinkBy(int shrink) {
        initWidthLimits();
        int newWidth = mRootLayout.getWidth() - shrink;
        boolean shouldShrink = newWidth <= maxWidth && newWidth >= minWidth + Math.abs(mRootLayout.getTranslationX());
        if (!shouldShrink)
            return false;

        // Only the layout params change here; the caller has to request a new layout.
        mRootLayout.getLayoutParams().width = newWidth;
        return true;
    }

    public void setmScrollLayoutListener(TimeRangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }


}
