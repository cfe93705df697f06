/*
 * Ties the visibility of the back-to-top layout to a show or hide animation. A show makes it
 * VISIBLE at the start so the animation can be seen, and a hide sets it GONE only at the end so
 * the animation plays out first.
 */
package app.competition.match;

import android.view.View;
import android.view.animation.Animation;

import com.zallenia.reee.fragment.competition.AllMatchFragment;

/**
 * 出现或者隐藏返回列表顶部的动画监听
 */

public class BackTopAnimationListener implements Animation.AnimationListener {

    public final AllMatchFragment fragment;
    /**
     * True for the show animation and false for the hide animation.
     */
    public final boolean showOnStart;

    public BackTopAnimationListener( AllMatchFragment fragment, boolean showOnStart) {
        this.fragment = fragment;
        this.showOnStart = showOnStart;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (showOnStart) {
            fragment.mBackTopLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!showOnStart) {
            fragment.mBackTopLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
