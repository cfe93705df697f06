/*
 * Player event callbacks for progress, completion and preparation; the last two receive the
 * ijkplayer IMediaPlayer instance.
 */
package app.player.callback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerListener {
    void onProgress(long currentTime, long duration);
    void onCompletion(IMediaPlayer mp);
    void onPrepared(IMediaPlayer mp);
}
