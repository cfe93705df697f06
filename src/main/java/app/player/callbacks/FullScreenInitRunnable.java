/*
 * Runnable that reports a failed request: it shows a failure toast through the player's context
 * and tells the preview layout, if there is one, that loading failed.
 */
package app.player.callbacks;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

import app.media.video.ToastUtil2;

public class FullScreenInitRunnable implements Runnable {
    public final StadiumReeeVideoPlayerNew2 player;

    public FullScreenInitRunnable(StadiumReeeVideoPlayerNew2 player) {
        this.player = player;
    }

    @Override
    public void run() {
        ToastUtil2.show(player.getContext(), "GET 失败！");
        if (player.previewLayout != null)
            player.previewLayout.onLoadFailed();
    }
}
