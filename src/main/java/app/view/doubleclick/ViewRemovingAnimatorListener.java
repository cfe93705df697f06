/*
 * Removes an animated ImageView from its DoubleclickLike container once its animation ends, so
 * each finished view is taken out of the layout.
 */
package app.view.doubleclick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.zallenia.reee.view.DoubleClickLove.DoubleclickLike;

public class ViewRemovingAnimatorListener extends AnimatorListenerAdapter {
    public final DoubleclickLike doubleclickLike;
    public final ImageView view;

    public ViewRemovingAnimatorListener(DoubleclickLike doubleclickLike, ImageView imageView) {
        this.doubleclickLike = doubleclickLike;
        view = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // removeViewInLayout removes the child without the layout request that removeView would
        // trigger.
        doubleclickLike.removeViewInLayout(view);
    }
}
