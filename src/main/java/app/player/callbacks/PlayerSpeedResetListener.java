/*
 * On each repeat of the animation, once longPressSpeedUp is false, cancels the right rotate
 * animator if it is running and sets playback back to the stored playbackSpeed; during the long
 * press, nothing changes.
 */
package app.player.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

public class PlayerSpeedResetListener extends AnimatorListenerAdapter {
    public final StadiumReeeVideoPlayerNew2 player;
    public PlayerSpeedResetListener(StadiumReeeVideoPlayerNew2 player) { this.player = player; }
    @Override public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        if (!player.longPressSpeedUp) {
            if (player.rightRotateAnimator.isStarted()) {
                player.rightRotateAnimator.cancel();
            }
            player.setSpeed(player.playbackSpeed);
        }
    }
}
