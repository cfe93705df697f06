/*
 * Moves the XML-declared children into a horizontal row of selectable tabs inside a full-width
 * wrapper, and slides the row so the tapped tab is centred. onFinishInflate builds the wrapper and
 * row and registers two global layout listeners. onClick updates selectedTab, records the tab's x
 * in startX and animates the row to getTargetTranslation, which reads both fields and the wrapper
 * width. The static accessors expose the same state through a layout argument.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.widget.TabSlideLayoutListener;
import app.ui.widget.TabWidthLayoutListener;

/**
 * 剪辑页底部的标签条：选中的标签滑到中间，切换时通知 handler（2049，arg1 为标签 id）。
 * The tabs declared in the layout are moved into one row inside a screen-wide wrapper, a LinearLayout
 * (TabWidthLayoutListener sizes the row through LinearLayout's params).
 */
public class VideoPlayerEditTabLayout extends LinearLayout implements View.OnClickListener {

    public LinearLayout wrapperView;
    public LinearLayout tabsContainer;
    public View selectedTab;
    public float startX;
    public Handler handler;

    public VideoPlayerEditTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wrapperView = new LinearLayout(getContext());
        // The row is translated past the wrapper's edges, so the wrapper must not clip its
        // children.
        wrapperView.setClipChildren(false);
        tabsContainer = new LinearLayout(getContext());
        tabsContainer.setOrientation(HORIZONTAL);
        // Always index 0: each removal shifts the rest down, so this loop moves every child in its
        // original order.
        while (getChildCount() > 0) {
            View tab = getChildAt(0);
            removeViewAt(0);
            tab.setOnClickListener(this);
            tabsContainer.addView(tab);
        }
        wrapperView.addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(wrapperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The first tab starts selected. With no tabs, selectedTab stays null.
        if (tabsContainer.getChildCount() > 0) {
            selectedTab = tabsContainer.getChildAt(0);
            selectedTab.setSelected(true);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new TabWidthLayoutListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new TabSlideLayoutListener(this));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View tab) {
        // A repeat tap on the selected tab neither animates nor notifies.
        if (tab == selectedTab) {
            return;
        }
        selectedTab.setSelected(false);
        selectedTab = tab;
        tab.setSelected(true);
        // getX is the tab's position within the row and does not include the row's own
        // translation, so it stays valid while the row slides.
        startX = tab.getX();
        tabsContainer.animate().translationX(getTargetTranslation(this)).start();
        if (handler != null) {
            Message msg = handler.obtainMessage(2049);
            msg.arg1 = tab.getId();
            handler.sendMessage(msg);
        }
    }

    public static LinearLayout getTabsContainer(VideoPlayerEditTabLayout layout) {
        return layout.tabsContainer;
    }

    public static LinearLayout getWrapperView(VideoPlayerEditTabLayout layout) {
        return layout.wrapperView;
    }

    public static View getSelectedTab(VideoPlayerEditTabLayout layout) {
        return layout.selectedTab;
    }

    public static void setStartX(VideoPlayerEditTabLayout layout, float startX) {
        layout.startX = startX;
    }

    /**
     * The container's translation that puts the selected tab in the middle of the wrapper.
     */
    public static float getTargetTranslation(VideoPlayerEditTabLayout layout) {
        // Example: wrapper 1080 px, tab 200 px, tab at x 600 in the row gives (1080 - 200) / 2 -
        // 600 = -160. The row moves left so the tab's left edge sits at 440 and its centre at 540.
        return (layout.wrapperView.getWidth() - layout.selectedTab.getWidth()) / 2f - layout.startX;
    }
}
