/*
 * Debounced Butter Knife listener that hands each accepted click, along with its view, to the
 * long-media player activity's onClick handler.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.LongMediaPlayerActivity_ViewBinding;

public class LongMediaClickOne extends DebouncingOnClickListener {
    private final LongMediaPlayerActivity activity;

    /**
     * The view binding argument is accepted but not kept; only the activity is held.
     */
    public LongMediaClickOne(LongMediaPlayerActivity_ViewBinding viewBinding, LongMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
