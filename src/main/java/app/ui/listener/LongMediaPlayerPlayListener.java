/*
 * Forwards debounced clicks to LongMediaPlayerActivity.onClick, passing the clicked view along;
 * ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, and the view binding is kept
 * next to the activity.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.LongMediaPlayerActivity_ViewBinding;

public class LongMediaPlayerPlayListener extends DebouncingOnClickListener{
    public final LongMediaPlayerActivity_ViewBinding binding;
    public final LongMediaPlayerActivity activity;

    public LongMediaPlayerPlayListener(LongMediaPlayerActivity_ViewBinding binding,LongMediaPlayerActivity activity) {

        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
