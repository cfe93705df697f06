/*
 * Animator callback for showing the operation layout. It makes the layout VISIBLE as soon as the
 * animation starts, so the animated frames can be seen, and it leaves the animating flag
 * unchanged.
 */
package app.videoedit.operation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jaltetra.videoedit.View.VideoEditLayout.VideoEditOperationLayout;

public class VideoEditShowAnimatorListener extends AnimatorListenerAdapter {
    public final VideoEditOperationLayout layout;

    public VideoEditShowAnimatorListener(VideoEditOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        layout.setVisibility(View.VISIBLE);
    }
}
