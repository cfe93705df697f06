package com.zallenia.reee.util;

import android.content.Context;

import app.util.ScreenUtil;

/**
 * Screen sizes and unit conversions under the name some screens use; the rest is ScreenUtil's.
 */
public class DisplayUtil extends ScreenUtil {

    public static int sp2px(Context context, float sp) {
        return sizeToPx(context, sp);
    }
}
