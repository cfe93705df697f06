/*
 * A LinearLayoutManager whose scrolling in both directions can be switched off at run time through
 * the public scrollEnabled flag, which the scroll checks read on each call.
 */
package com.jaltetra.videoedit.VideoEditUi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    // false 禁止滑动， true 允许滑动
    public boolean scrollEnabled = true;

    /**
     * Only the XML-attribute constructor exists, so this manager is built from layout attributes.
     */
    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both conditions must hold, so setting the flag to true never enables an axis the base
        // orientation does not allow.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
