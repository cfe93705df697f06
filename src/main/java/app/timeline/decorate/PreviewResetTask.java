/*
 * Returns the preview controls to the start. The current label reads zero, the total label and the
 * seek bar maximum come from the player's duration, the progress goes to zero and the play icon is
 * refreshed.
 */
package app.timeline.decorate;

import com.jaltetra.videoedit.View.PreviewVideoLayout;

import app.util.DateUtils;
import app.util.ViewUtils;

public class PreviewResetTask implements Runnable {
    public final PreviewVideoLayout previewLayout;

    public PreviewResetTask(PreviewVideoLayout layout) {
        previewLayout = layout;
    }

    @Override
    public void run() {
        ViewUtils.setText(previewLayout.currentTimeText, DateUtils.getTimeString(0L));
        ViewUtils.setText(previewLayout.totalTimeText, DateUtils.formatSeconds(previewLayout.player.getDuration() / 1000));
        // The seek bar maximum uses the player's duration units unchanged, so each progress value
        // maps straight to a player position.
        previewLayout.seekBar.setMax(previewLayout.player.getDuration());
        previewLayout.seekBar.setProgress(0);
        previewLayout.updatePlayIcon();
    }
}
