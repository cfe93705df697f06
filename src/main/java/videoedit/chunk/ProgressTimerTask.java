/*
 * Its run executes on the Timer's thread and only posts an UpdateTimeTask through the progress
 * view, so the progress update itself runs on the UI thread.
 */
package videoedit.chunk;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;

import java.util.TimerTask;

/**
 * 更新预览进度任务
 */
public class ProgressTimerTask extends TimerTask {
    public final ReeeScrollProgressView progressView;

    public ProgressTimerTask(ReeeScrollProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void run() {
        progressView.post(new UpdateTimeTask(this));
    }
}
