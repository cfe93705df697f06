/*
 * Clicks forward to the player listener's onPlayRequested. When no listener is set on the preview
 * player, the click does nothing. The listener is read at click time, so one set later still takes
 * effect.
 */
package app.preview;

import android.view.View;

import com.zallenia.reee.view.longVideoProcessBar.GetPreviewViewPlayer;

public class PlayerClickListener implements View.OnClickListener {
    private final GetPreviewViewPlayer previewPlayer;

    public PlayerClickListener(GetPreviewViewPlayer previewPlayer) {
        this.previewPlayer = previewPlayer;
    }

    @Override
    public void onClick(View v) {
        if(GetPreviewViewPlayer.getPlayerListener(this.previewPlayer) != null) {
            GetPreviewViewPlayer.getPlayerListener(this.previewPlayer).onPlayRequested();
        }
    }
}
