/*
 * Each run flips the left and right icons of the wrapped task's player between alpha 0.4 and 1,
 * making them blink. Any alpha other than exactly 0.4 becomes 0.4, so an icon at 1 goes 1, 0.4, 1.
 */
package app.player.callbacks;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

public class PlayerToggleAlphaTask implements Runnable {
    public final StadiumReeeVideoPlayerNew.ProgressTimerTask task;
    public PlayerToggleAlphaTask(StadiumReeeVideoPlayerNew.ProgressTimerTask task) { this.task = task; }
    @Override public void run() {
        StadiumReeeVideoPlayerNew.getLeftIconOf(task.player)
                .setAlpha(StadiumReeeVideoPlayerNew.getLeftIconOf(task.player).getAlpha() == 0.4f ? 1.0f : 0.4f);
        StadiumReeeVideoPlayerNew.getRightIconOf(task.player)
                .setAlpha(StadiumReeeVideoPlayerNew.getRightIconOf(task.player).getAlpha() == 0.4f ? 1.0f : 0.4f);
    }
}
