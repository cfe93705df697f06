/*
 * Makes the exit menu's menuLayout visible once the animation it listens to has ended, so the
 * panel stays as it was while the animation runs.
 */
package app.timeline.decorate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jaltetra.videoedit.View.VideoEditExitMenuLayout;

public class ExitMenuAltShowListener extends AnimatorListenerAdapter {
    public final VideoEditExitMenuLayout layout;

    public ExitMenuAltShowListener(VideoEditExitMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The adapter's own end handling runs first; visibility is set afterwards.
        super.onAnimationEnd(animation);
        layout.menuLayout.setVisibility(View.VISIBLE);
    }
}
