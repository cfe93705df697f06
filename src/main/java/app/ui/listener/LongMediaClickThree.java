/*
 * Butter Knife click listener whose base class drops rapid repeat clicks; each remaining click is
 * forwarded with its view to the long-media player activity.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.LongMediaPlayerActivity_ViewBinding;

public class LongMediaClickThree extends DebouncingOnClickListener {
    private final LongMediaPlayerActivity activity;

    /**
     * Only the activity is stored; the view binding argument is not used.
     */
    public LongMediaClickThree(LongMediaPlayerActivity_ViewBinding viewBinding, LongMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
