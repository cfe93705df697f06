/*
 * Scrolls the report form to its bottom whenever the root view is more than 100 px taller than the
 * scroll view, which is taken as the keyboard being open; a smaller gap leaves the scroll position
 * unchanged.
 */
package app.ui.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zallenia.reee.activity.ReportActivity;

public class ReportKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReportActivity activity;

    public ReportKeyboardLayoutListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = ReportActivity.getScrollView(activity).getRootView().getHeight()
                - ReportActivity.getScrollView(activity).getHeight();
        if (heightDiff > 100) {
            ReportActivity.getScrollView(activity).fullScroll(View.FOCUS_DOWN);
        }
    }
}
