package app.timeline.decorate;

import com.jaltetra.videoedit.View.PreviewVideoLayout;

import app.util.DateUtils;
import app.util.ViewUtils;

public class PreviewProgressTask implements Runnable {
    public final PreviewDelayedTask delayedTask;

    public PreviewProgressTask(PreviewDelayedTask task) {
        delayedTask = task;
    }

    @Override
    public void run() {
        if (PreviewVideoLayout.getPlayer(delayedTask.layout) == null)
            return;

        long progress = PreviewVideoLayout.getPlayer(delayedTask.layout).getCurrentDuration();
        long totalProgress = PreviewVideoLayout.getPlayer(delayedTask.layout).getDuration();

        // The player reports milliseconds; the label divides by 1000 while the seek bar takes the
        // raw value.
        ViewUtils.setText(delayedTask.layout.currentTimeText,
                DateUtils.formatSeconds(PreviewVideoLayout.getPlayer(delayedTask.layout).getCurrentDuration() / 1000));
        delayedTask.layout.seekBar.setProgress(PreviewVideoLayout.getPlayer(delayedTask.layout).getCurrentDuration());
    }

}
