/*
 * Forwards the MediaPlayer's end-of-playback event to the renderer's playback listener. The
 * listener is looked up when the event arrives, and nothing happens if none is set.
 */
package video.player.render;

import android.media.MediaPlayer;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoRenderer renderer;

    public PlayerCompletionListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (VideoRenderer.getPlaybackListener(renderer) != null) {
            VideoRenderer.getPlaybackListener(renderer).onCompletion();
        }
    }
}
