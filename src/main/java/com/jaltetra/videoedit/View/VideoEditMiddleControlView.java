/*
 * Inflates view_video_middle_control and sets its left and right panels each to half the screen
 * width divided by the width scale, leaving the centre panel to its layout. initData must run
 * before initView because initView reads halfWidth.
 */
package com.jaltetra.videoedit.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltetra.videoedit.R;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.util.ScreenUtil2;

/**
 * 创作播放功能控件(中间)
 */
public class VideoEditMiddleControlView extends ZpFrameLayout {
    public View mRootLayout;
    public View leftPanel, centerPanel, rightPanel;
    /**
     * Half the screen width divided by the width scale, rounded; 1080 px at scale 1.5 gives 360.
     */
    public int halfWidth;


    public VideoEditMiddleControlView(Context context) {
        this(context, null);
    }

    public VideoEditMiddleControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEditMiddleControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_video_middle_control, null);
        addView(mRootLayout);
        initData();
        initView();
        initListeners();
    }

    public final void initData() {
        halfWidth = Math.round(ScreenUtil2.getScreenWidth(getContext()) / 2.0f / ScreenUtil2.getInstance(getContext()).getWidthScale());
    }

    public final void initView() {
        leftPanel = mRootLayout.findViewById(R.id.view_left);
        rightPanel = mRootLayout.findViewById(R.id.view_right);
        centerPanel = mRootLayout.findViewById(R.id.view_center);
        // Layout params are changed in place before the first layout pass, so the new widths apply
        // when the panels are measured.
        leftPanel.getLayoutParams().width = halfWidth;
        rightPanel.getLayoutParams().width = halfWidth;
    }

    public final void initListeners() {
    }
}
