package com.zallenia.reee.util;

import android.content.Context;

import app.media.video.ToastUtil2;

/**
 * 提示文字；show 与单一共用的 Toast 见 ToastUtil2
 */
public class ToastUtil extends ToastUtil2 {

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        showRes(context, resId);
    }

    public static void showText(Context context, String msg) {
        show(context, msg);
    }

    public static void showRes(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showTextRes(Context context, int resId) {
        showRes(context, resId);
    }
}
