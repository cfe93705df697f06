/*
 * When a hide animation ends, sets the second player's fade view to GONE and restores its alpha to
 * 1, so the next fade starts opaque instead of from the faded-out value.
 */
package app.player.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew2;

public class Player2HideAnimatorListener extends AnimatorListenerAdapter {
    public final StadiumReeeVideoPlayerNew2 player;
    public Player2HideAnimatorListener(StadiumReeeVideoPlayerNew2 player) { this.player = player; }
    @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        player.fadeView.setVisibility(View.GONE);
        player.fadeView.setAlpha(1.0f);
    }
}
