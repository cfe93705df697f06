package com.zallenia.reee.widget.immersion_bar;

/**
 * 隐藏状态栏、导航栏标志类型
 */

public enum BarHide {
    /**
     * 隐藏状态栏
     */
    FLAG_HIDE_STATUS_BAR,

    /**
     * 隐藏导航栏
     */
    FLAG_HIDE_NAVIGATION_BAR,

    /**
     * 同时隐藏状态栏和导航栏
     */
    FLAG_HIDE_BAR,

    /**
     * 显示状态栏和导航栏
     */
    FLAG_SHOW_BAR
}
