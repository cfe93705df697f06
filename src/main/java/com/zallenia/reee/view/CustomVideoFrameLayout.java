/*
 * Forces a 16:9 frame by measuring children normally and then overriding its own height to nine
 * sixteenths of the offered width. When the screen reports a width greater than its height, the
 * computed height is replaced by the full screen height instead. Both cases are logged before the
 * final dimensions are set.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.ScreenUtil;
import app.util.TranscodeUploader;

/**
 * 自定义比例 16:9 的视频播放布局
 */
public class CustomVideoFrameLayout extends FrameLayout {
    public CustomVideoFrameLayout(Context context) {
        super(context);
    }

    public CustomVideoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Integer arithmetic truncates, so a width of 1080 gives 1080 * 9 / 16 = 607.
        int measureHeight = measureWidth * 9 / 16;
        int sw = ScreenUtil.getScreenWidth(getContext());
        int sh = ScreenUtil.getScreenHeight(getContext());
        int _h = measureHeight;
        TranscodeUploader.logInfo("CustomVideoFrameLayout","=========widthSpecSize="+measureWidth+";sw="+sw+";sh="+sh);
        // Landscape test on screen size, not on the view; in that case the height becomes sh
        // regardless of the width.
        if(sw>sh){

            TranscodeUploader.logInfo("CustomVideoFrameLayout","========="+measureWidth+";修改前heightSize="+measureHeight+";修改后修改前heightSize=sh="+sh);

            _h= sh;

        }
        setMeasuredDimension(measureWidth, _h);
    }
}
