/*
 * Copies each animation frame's value to the player's fade view alpha; the animator must yield
 * Float values, or the cast fails.
 */
package app.player.callbacks;

import android.animation.ValueAnimator;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final StadiumReeeVideoPlayerNew player;
    public AlphaUpdateListener(StadiumReeeVideoPlayerNew player) { this.player = player; }
    @Override public void onAnimationUpdate(ValueAnimator animation) {
        player.fadeView
                .setAlpha((float) animation.getAnimatedValue());
    }
}
