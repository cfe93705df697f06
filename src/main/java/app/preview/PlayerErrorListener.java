/*
 * Any playback error only logs a failure message. Returning true marks it handled, so MediaPlayer
 * does not go on to call its OnCompletionListener.
 */
package app.preview;

import android.media.MediaPlayer;

import com.zallenia.reee.view.longVideoProcessBar.GetPreviewViewPlayer;

import app.util.TranscodeUploader;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    private final GetPreviewViewPlayer previewPlayer;

    public PlayerErrorListener(GetPreviewViewPlayer previewPlayer) {
        this.previewPlayer = previewPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int type, int code) {
        TranscodeUploader.logInfo("tag","---------------------视频播放失败...........");
        return true;
    }
}
