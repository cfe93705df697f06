/*
 * Runs on the Timer's background thread and only posts a PreviewProgressTask to the root layout,
 * so that task runs on the UI thread.
 */
package app.timeline.decorate;

import com.jaltetra.videoedit.View.PreviewVideoLayout;

import java.util.TimerTask;

public class PreviewDelayedTask extends TimerTask {
    public final PreviewVideoLayout layout;

    public PreviewDelayedTask(PreviewVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.mRootLayout.post(new PreviewProgressTask(this));
    }
}
