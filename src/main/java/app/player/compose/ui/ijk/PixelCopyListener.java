/*
 * Receives PixelCopy completion for an IjkVideoView; the callback body is empty, so the result
 * code is ignored and a finished copy changes nothing here.
 */
package app.player.compose.ui.ijk;

import android.view.PixelCopy;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;

/**
 * 截取屏幕完成监听
 */
public class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final IjkVideoView videoView;

    public PixelCopyListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
    }
}
