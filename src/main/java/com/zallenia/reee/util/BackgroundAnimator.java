/*
 * The constructor starts the animation itself, so creating an instance begins the zoom, and
 * release clears the view's current animation.
 */
package com.zallenia.reee.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Slowly zooms the background image in and out for as long as the screen shows it; release stops
 * it.
 */
public class BackgroundAnimator {

    /**
     * Length of one direction; with REVERSE, zooming in and back out takes 24000 ms.
     */
    private static final long DURATION_MS = 12000;

    private final ImageView imageView;

    public BackgroundAnimator(Context context, ImageView imageView) {
        this.imageView = imageView;
        // Scales both axes from 1.0 to 1.15 around the view's center (0.5 of its own width and
        // height). For example, a 1000 px wide image reaches 1150 px, growing evenly on each side.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION_MS);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // Linear timing keeps the zoom speed steady, with no easing at the turns.
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }

    public void release() {
        // Stops the view's current animation; since no fill-after is set, the view returns to its
        // unscaled size.
        imageView.clearAnimation();
    }
}
