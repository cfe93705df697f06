/*
 * Click handler for the player's back layout: when full screen, returns to the windowed player
 * through the holder; otherwise the click does nothing.
 */
package player.gsy.adapter;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final GsyPlayerHolder holder;

    public BackClickListener(GsyPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.isFullScreen()) {
            holder.backFromFull();
        }
    }
}
