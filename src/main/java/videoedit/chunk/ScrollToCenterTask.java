/*
 * Clears the adapter selection to -1 and recomputes chunk duration in every branch. Then widens
 * the cover track to the total item width plus one screen width.
 */
package videoedit.chunk;

import android.view.View;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;

/**
 * 居中滚动任务
 */
public class ScrollToCenterTask implements Runnable {
    public final ReeeScrollProgressView progressView;
    public final View targetView;

    public ScrollToCenterTask(ReeeScrollProgressView progressView, View targetView) {
        this.progressView = progressView;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        if (targetView != null) {
            // When the target's right edge is left of screen center, scrolls the list by the
            // negative difference so that edge lands at center. For example, right 300 on a 1080
            // px screen scrolls by 300 - 540 = -240.
            if (targetView.getRight() < progressView.screenWidth / 2) {
                progressView.vniList.scrollBy(targetView.getRight() - (progressView.screenWidth / 2), 0);
                progressView.adapter.setSelectedIndex(-1);
                progressView.updateChunkDuration();
            } else {
                progressView.adapter.setSelectedIndex(-1);
                progressView.updateChunkDuration();
            }
        } else {
            progressView.adapter.setSelectedIndex(-1);
            progressView.updateChunkDuration();
        }

        // This runs in every branch, so the cover track follows the current item widths even when
        // no target view is given.
        progressView.coverTrack.setWidth(progressView.getAllItemWidth() + progressView.screenWidth);
    }
}
