/*
 * Click handler for the full-screen button: while windowed, enters full screen in the holder's
 * full-view container; while full screen, returns to the windowed player.
 */
package player.gsy.adapter;

import android.view.View;

public class FullScreenToggleListener implements View.OnClickListener {
    public final GsyPlayerHolder holder;

    public FullScreenToggleListener(GsyPlayerHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        if (!holder.isFullScreen()) {
            holder.enterFullScreen(GsyPlayerHolder.getFullViewContainer(holder));
        } else {
            holder.backFromFull();
        }
    }
}
