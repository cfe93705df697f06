/*
 * Runs on the UI thread, posted by ProgressTimerTask. It reads the player's current time in
 * seconds and passes it to setCurrentDuration with false. It then calls toPixel with the view's
 * currentTime field and 0.
 */
package videoedit.chunk;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.zallenia.reee.VideoEditCore.Time.CMTime;

/**
 * 按播放器当前时间更新进度。
 */
public class UpdateTimeTask implements Runnable {
    public final ProgressTimerTask timerTask;

    public UpdateTimeTask(ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        double second = CMTime.getSecond(timerTask.progressView.player.getCurrentTime());
        timerTask.progressView.setCurrentDuration(second, false);
        ReeeScrollProgressView progressView = timerTask.progressView;
        progressView.toPixel(progressView.currentTime, 0);
    }
}
