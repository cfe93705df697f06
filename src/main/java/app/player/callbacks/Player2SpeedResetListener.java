/*
 * On each repeat of the animation, once longPressSpeedUp is false, cancels the left rotate
 * animator if it is running and restores the player's stored playbackSpeed; while the long press
 * lasts, nothing changes.
 */
package app.player.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

public class Player2SpeedResetListener extends AnimatorListenerAdapter {
    public final StadiumReeeVideoPlayerNew2 player;
    public Player2SpeedResetListener(StadiumReeeVideoPlayerNew2 player) { this.player = player; }
    @Override public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        if (!player.longPressSpeedUp) {
            if (player.leftRotateAnimator.isStarted()) {
                player.leftRotateAnimator.cancel();
            }
            player.setSpeed(player.playbackSpeed);
        }
    }
}
