/*
 * Lets a linear layout manager's scrolling be switched off without changing its orientation: both
 * scroll checks answer false while scrollEnabled is false, so the RecyclerView ignores scrolling
 * along either axis. EditorRootAdapter turns it off for each row's inner thumbnail list.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

//可以禁止滚动的LinearLayoutManager
public class MyLinearLayoutManager extends LinearLayoutManager {

    public boolean scrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context,
                                 int orientation,
                                 boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Scrolling still needs the axis to match the orientation; the flag can only turn it off,
        // never on.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
