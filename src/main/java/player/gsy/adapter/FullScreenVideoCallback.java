/*
 * Relays playback callbacks from the player library to the holder. Entering and leaving full
 * screen set the player's full-screen flag to true or false. Completion shows the player's empty
 * layout through the holder. An instance is created per bindVideo call and passed to the player
 * through the holder's config.
 */
package player.gsy.adapter;

import cn.zallenia.reee.reeegsyplayer.ReeeDetailStandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Keeps the player's full-screen flag in step with the callbacks from GSYSampleCallBack; each override calls
 * super first so the base handling still runs.
 */
public class FullScreenVideoCallback extends GSYSampleCallBack {
    public final GsyPlayerHolder holder;

    public FullScreenVideoCallback(GsyPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);
        // The player is read from the holder when the callback fires, and the null check leaves
        // the flag alone when the holder has none.
        ReeeDetailStandardGSYVideoPlayer currentPlayer = holder.gsyVideoPlayer;
        if (currentPlayer != null) {
            currentPlayer.setIsfullScreen(true);
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        // When playback completes, this shows the player's empty layout; the holder skips the call
        // if it has no player.
        holder.setLockOrientation(true);
    }

    /**
     * 退出全屏
     */
    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        // Mirrors onEnterFullscreen: the same null-checked player now gets the flag set to false.
        ReeeDetailStandardGSYVideoPlayer currentPlayer = holder.gsyVideoPlayer;
        if (currentPlayer != null) {
            currentPlayer.setIsfullScreen(false);
        }
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        super.onClickStartIcon(url, objects);
        holder.gsyVideoPlayer.isIfCurrentIsFullscreen();

    }

    @Override
    public void onPlayError(String url, Object... objects) {
        super.onPlayError(url, objects);
    }
}
