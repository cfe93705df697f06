/*
 * Animator listener for the hide animation: when it ends, the search view becomes GONE and its
 * animating flag is cleared.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zallenia.reee.view.SearchView;

/**
 * searchView隐藏动画
 */

public class SearchViewHideAnimator extends AnimatorListenerAdapter {

    public final SearchView searchView;

    public SearchViewHideAnimator(SearchView view)
    {
        searchView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        searchView.setVisibility(View.GONE);
        SearchView.setAnimating(searchView, false);
    }
}
