/*
 * When run, scrolls the preview view's scroll view fully to its right end via fullScroll with
 * FOCUS_RIGHT.
 */
package app.preview;

import android.view.View;

import com.zallenia.reee.view.longVideoProcessBar.GetPreviewView;

public class ScrollToTopTask implements Runnable {
    private final GetPreviewView previewView;

    public ScrollToTopTask(GetPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void run() {
        GetPreviewView.getScrollView(this.previewView).fullScroll(View.FOCUS_RIGHT);
    }
}
