/*
 * Selecting a video first applies its date and time to the preview player, then switches playback
 * to its MP4 URL. Removing one hands it to the player's removeM3u8.
 */
package app.preview;

import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.view.longVideoProcessBar.GetPreviewViewPlayer;

public class PreviewVideoCallback implements PreviewVideoListener {
    private final GetPreviewViewPlayer previewPlayer;

    public PreviewVideoCallback(GetPreviewViewPlayer previewPlayer) {
        this.previewPlayer = previewPlayer;
    }

    @Override
    public void onVideoSelected(M3u8Video video, int position) {
        GetPreviewViewPlayer.applyDateTime(previewPlayer,video);
        previewPlayer.switchVideo(video.getMp4Url());
    }

    @Override
    public void onVideoRemoved(M3u8Video video) {
        previewPlayer.removeM3u8(video);
    }
}
