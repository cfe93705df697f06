/*
 * Debounced click adapter for the long media player screen. ButterKnife's
 * DebouncingOnClickListener drops clicks that come too soon after the previous one and passes the
 * rest to doClick, which hands the clicked view to the activity's onClick.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.LongMediaPlayerActivity_ViewBinding;

public class LongMediaPlayerClickHandlerA extends DebouncingOnClickListener {
    private final LongMediaPlayerActivity_ViewBinding binding;
    private final LongMediaPlayerActivity activity;

    public LongMediaPlayerClickHandlerA(LongMediaPlayerActivity_ViewBinding binding, LongMediaPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
