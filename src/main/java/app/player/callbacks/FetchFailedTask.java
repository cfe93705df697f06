/*
 * Failure handler that hides the player's preview and shows a toast with a fixed error message in
 * the player's context.
 */
package app.player.callbacks;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

import app.media.video.ToastUtil2;

public class FetchFailedTask implements Runnable {
    public final StadiumReeeVideoPlayerNew player;
    public FetchFailedTask(StadiumReeeVideoPlayerNew player) { this.player = player; }
    @Override public void run() {
        player.setPreviewVisible(false);
        ToastUtil2.show(player.getContext(), "GET 失败！");
    }
}
