/*
 * When run, scrolls the preview view's scroll view fully to its right end using fullScroll with
 * FOCUS_RIGHT; as a Runnable it can be posted.
 */
package app.preview;

import android.view.View;

import com.zallenia.reee.view.longVideoProcessBar.GetPreviewView;

public class DelayedScrollToTopTask implements Runnable {
    private final GetPreviewView previewView;

    public DelayedScrollToTopTask(GetPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void run() {
        GetPreviewView.getScrollView(this.previewView).fullScroll(View.FOCUS_RIGHT);
    }
}
