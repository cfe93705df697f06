/*
 * Copies the preview player's position into the controls reached through the PreviewDelayedTask:
 * the time label in whole seconds and the seek bar progress. It does nothing once the player is
 * null.
 */
package app.timeline.decorate;


import app.util.DateUtils;
import app.util.ViewUtils;

public class PreviewProgressTask implements Runnable {
    public final PreviewDelayedTask delayedTask;

    public PreviewProgressTask(PreviewDelayedTask task) {
        delayedTask = task;
    }

    @Override
    public void run() {
        if (delayedTask.layout.player == null)
            return;

        long progress = delayedTask.layout.player.getCurrentDuration();
        long totalProgress = delayedTask.layout.player.getDuration();

        // The position is divided by 1000 before formatting, so 65400 shows as 65 seconds.
        ViewUtils.setText(delayedTask.layout.currentTimeText,
                DateUtils.formatSeconds(delayedTask.layout.player.getCurrentDuration() / 1000));
        delayedTask.layout.seekBar.setProgress(delayedTask.layout.player.getCurrentDuration());
    }

}
