/*
 * When playback completes, releases the service's MediaPlayer and sets its field to null. Later
 * code then finds no player, and the null check keeps a second completion from releasing it again.
 */
package app.service.helper;

import android.media.MediaPlayer;

import com.zallenia.reee.service.MusicPlayService;

public class MusicPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlayService service;

    public MusicPlayCompletionListener(MusicPlayService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (service.mediaPlayer != null) {
            service.mediaPlayer.release();
            service.mediaPlayer = null;
        }
    }
}
