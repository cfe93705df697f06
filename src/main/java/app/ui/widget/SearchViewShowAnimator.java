/*
 * Animator listener for the show animation that makes the search view visible as soon as the
 * animation starts, so its frames are drawn.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zallenia.reee.view.SearchView;

/**
 * searchView显示动画效果
 */

public class SearchViewShowAnimator extends AnimatorListenerAdapter {
    public final SearchView searchView;

    public SearchViewShowAnimator(SearchView view)
    {
        searchView = view;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        super.onAnimationStart(animation);
        searchView.setVisibility(View.VISIBLE);
    }
}
