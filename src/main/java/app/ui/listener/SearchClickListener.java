/*
 * A Butter Knife debounced listener. DebouncingOnClickListener drops clicks that come too soon
 * after an accepted one and calls doClick for the rest, which hands the view to
 * SearchActivity.onClick.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.SearchActivity;
import com.zallenia.reee.activity.SearchActivity_ViewBinding;

/**
 * Debounced click bridge that forwards taps from the bound view to the activity's onClick handler.
 */
public class SearchClickListener extends DebouncingOnClickListener {
    public final SearchActivity_ViewBinding binding;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity_ViewBinding binding, SearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * doClick is the hook the base onClick calls once the debounce passes, so overriding onClick
     * instead would bypass the debounce.
     */
    @Override
    public void doClick(View view) {
        // The activity branches on the view id, so the same view must be passed through.
        this.activity.onClick(view);
    }
}
