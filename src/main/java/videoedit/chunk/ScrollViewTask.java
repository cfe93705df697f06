/*
 * Runnable wrapper that, when run, passes its progress view to the static
 * ReeeScrollProgressView.snapCurrentTime; it holds no other state.
 */
package videoedit.chunk;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;

/**
 * 更新时间的任务
 */
public class ScrollViewTask implements Runnable {
    public final ReeeScrollProgressView progressView;

    public ScrollViewTask(ReeeScrollProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void run() {
        ReeeScrollProgressView.snapCurrentTime(progressView);
    }
}
