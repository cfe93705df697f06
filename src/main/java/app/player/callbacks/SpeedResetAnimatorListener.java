/*
 * On each repeat of the animation, once isSpeedingUp is false, cancels the rotate animator if it
 * is running and restores the player's stored playbackSpeed; while speeding up, nothing changes.
 */
package app.player.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

public class SpeedResetAnimatorListener extends AnimatorListenerAdapter {
    public final StadiumReeeVideoPlayerNew player;
    public SpeedResetAnimatorListener(StadiumReeeVideoPlayerNew player) { this.player = player; }
    @Override public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        if (!player.isSpeedingUp) {
            if (player.rotateAnimator.isStarted()) {
                player.rotateAnimator.cancel();
            }
            player.setSpeed(player.playbackSpeed);
        }
    }
}
