/*
 * Run after the media player is prepared: sleeps 300 ms on the running thread, seeks to the
 * player's pendingSeekOffset, then resets that offset to 0 so a later prepare doesn't seek again.
 */
package app.player.callbacks;

import android.util.Log;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PrepareSeekTask implements Runnable {
    public final StadiumReeeVideoPlayerNew player;
    public final IMediaPlayer mediaPlayer;
    public PrepareSeekTask(StadiumReeeVideoPlayerNew player, IMediaPlayer mediaPlayer) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }
    @Override public void run() {
        try {
            // Short delay after prepare before seeking to the pending position
            Thread.sleep(300);
            mediaPlayer.seekTo(player.pendingSeekOffset);
            player.pendingSeekOffset = 0;
        } catch (Exception ex) {
            // Any failure, including an interrupted sleep or a throwing seekTo, is only logged,
            // and pendingSeekOffset keeps its old value.
            Log.e(player.TAG, "onPrepared()_" + ex.getMessage());
        }
    }
}
