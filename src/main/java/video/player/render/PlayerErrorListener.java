/*
 * Forwards any MediaPlayer error to the renderer's error listener, without passing on what or
 * extra. Returning false lets MediaPlayer go on to call its completion listener.
 */
package video.player.render;

import android.media.MediaPlayer;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoRenderer renderer;

    public PlayerErrorListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (VideoRenderer.getErrorListener(renderer) != null) {
            VideoRenderer.getErrorListener(renderer).onError();
        }
        return false;
    }
}
