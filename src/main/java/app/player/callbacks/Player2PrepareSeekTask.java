/*
 * Run after the media player is prepared: sleeps 300 ms on the running thread, seeks to the
 * player's timelineOffset, then resets that offset to 0 so a later prepare doesn't repeat the
 * seek.
 */
package app.player.callbacks;

import android.util.Log;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Player2PrepareSeekTask implements Runnable {
    public final StadiumReeeVideoPlayerNew2 player;
    public final IMediaPlayer mediaPlayer;
    public Player2PrepareSeekTask(StadiumReeeVideoPlayerNew2 player, IMediaPlayer mediaPlayer) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }
    @Override public void run() {
        try {
            // Short delay after prepare before seeking to the pending position
            Thread.sleep(300);
            mediaPlayer.seekTo(player.timelineOffset);
            player.timelineOffset = 0;
        } catch (Exception ex) {
            // Any failure, including an interrupted sleep or a throwing seekTo, is only logged,
            // and timelineOffset keeps its old value.
            Log.e(player.TAG, "onPrepared()_" + ex.getMessage());
        }
    }
}
