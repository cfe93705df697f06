/*
 * Makes the exit menu layout's bottom layout visible once the animation it listens to ends.
 * Android also calls onAnimationEnd after a cancel, so a cancelled animation shows it too.
 */
package app.timeline.decorate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.jaltetra.videoedit.View.VideoEditExitMenuLayout;

public class ExitMenuAnimListener extends AnimatorListenerAdapter {
	public final VideoEditExitMenuLayout layout;

	public ExitMenuAnimListener(VideoEditExitMenuLayout menuLayout) {
		this.layout = menuLayout;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		layout.bottomLayout.setVisibility(View.VISIBLE);
	}
}
