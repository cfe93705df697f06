/*
 * On every global layout pass, stores the top layout's current height in the static
 * defaultBarHeight, so the value follows the latest layout and is shared by the whole class.
 */
package app.ui.listener;

import android.view.ViewTreeObserver;

import com.zallenia.reee.activity.LongMediaPlayerActivity;

/**
 * 记录顶部布局高度的监听器
 */
public class LongMediaTopHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LongMediaPlayerActivity activity;
    
    public LongMediaTopHeightListener(LongMediaPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onGlobalLayout() {
        LongMediaPlayerActivity.defaultBarHeight = activity.topLay.getHeight();
    }
}
