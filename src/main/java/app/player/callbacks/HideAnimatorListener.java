/*
 * When a hide animation ends, takes the player's fade view out of layout (GONE) and resets its
 * alpha to 1, so the next show starts fully opaque, not at the faded value.
 */
package app.player.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final StadiumReeeVideoPlayerNew player;
    public HideAnimatorListener(StadiumReeeVideoPlayerNew player) { this.player = player; }
    @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        player.fadeView.setVisibility(View.GONE);
        player.fadeView.setAlpha(1.0f);
    }
}
