/*
 * Slides the exit menu's saveDraftLayout horizontally by copying each animated value into its
 * translation X, and marks it visible on every frame.
 */
package app.timeline.decorate;

import android.animation.ValueAnimator;
import android.view.View;

import com.jaltetra.videoedit.View.VideoEditExitMenuLayout;

public class ExitMenuSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoEditExitMenuLayout layout;

    public ExitMenuSlideListener(VideoEditExitMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, such as ValueAnimator.ofFloat; an Integer value
        // fails this cast.
        float translationX = (float) animation.getAnimatedValue();
        layout.saveDraftLayout.setTranslationX(translationX);
        // Setting visibility each frame means the panel shows from the first update even if it
        // began hidden.
        layout.saveDraftLayout.setVisibility(View.VISIBLE);
    }
}
