/*
 * A VideoView whose measured size is taken from the parent's measure specs, so the video stretches
 * to the size the layout offers instead of keeping its own aspect ratio.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public int mVideoWidth;
    public int mVideoHeight;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getDefaultSize returns the spec size for EXACTLY and AT_MOST, and falls back to mVideoWidth
     * or mVideoHeight only for UNSPECIFIED; both fields start at 0 and are never assigned in this
     * class, so that case measures 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //此方法用于拉伸视频去适配实际的控件大小
        setMeasuredDimension(getDefaultSize(mVideoWidth, widthMeasureSpec),
                getDefaultSize(mVideoHeight, heightMeasureSpec));
    }

}
