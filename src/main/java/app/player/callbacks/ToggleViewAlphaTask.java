/*
 * Each run flips the forward and rewind icons of the wrapped task's player between alpha 0.4 and
 * 1. Any alpha other than exactly 0.4 becomes 0.4, so an icon at 1 goes 1, 0.4, 1.
 */
package app.player.callbacks;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

public class ToggleViewAlphaTask implements Runnable {
    public final StadiumReeeVideoPlayerNew2.ProgressTimerTask task;
    public ToggleViewAlphaTask(StadiumReeeVideoPlayerNew2.ProgressTimerTask task) { this.task = task; }
    @Override public void run() {
        StadiumReeeVideoPlayerNew2.getForwardIcon(task.player)
                .setAlpha(StadiumReeeVideoPlayerNew2.getForwardIcon(task.player).getAlpha() == 0.4f ? 1.0f : 0.4f);
        StadiumReeeVideoPlayerNew2.getRewindIcon(task.player)
                .setAlpha(StadiumReeeVideoPlayerNew2.getRewindIcon(task.player).getAlpha() == 0.4f ? 1.0f : 0.4f);
    }
}
