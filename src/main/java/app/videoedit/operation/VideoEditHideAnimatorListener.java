/*
 * Animator callback for hiding the operation layout. Only when the animation ends does it set the
 * layout to GONE and clear its animating flag through the static setter, so the view stays visible
 * while it animates out.
 */
package app.videoedit.operation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jaltetra.videoedit.View.VideoEditLayout.VideoEditOperationLayout;

public class VideoEditHideAnimatorListener extends AnimatorListenerAdapter {
    public final VideoEditOperationLayout layout;

    public VideoEditHideAnimatorListener(VideoEditOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        layout.setVisibility(View.GONE);
        VideoEditOperationLayout.setAnimating(layout,false);
    }
}
