/*
 * Runnable that hides the version screen's overlay view with GONE and then calls onOverlayHidden,
 * so that callback finds the overlay already gone.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.VersionControlActivity;

/**
 * 隐藏视图的任务
 */
public class VersionControlDelayedHide implements Runnable {
    public final VersionControlActivity activity;
    
    public VersionControlDelayedHide(VersionControlActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        VersionControlActivity.getOverlayView(activity).setVisibility(View.GONE);
        VersionControlActivity.onOverlayHidden(activity);
    }
}
