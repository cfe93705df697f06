/*
 * Sends debounced taps from a notice-edit view to BallParkNoticeEditActivity.onViewClick. The
 * ButterKnife base class discards quick repeated taps before they reach doClick.
 */
package app.dorrolix.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.dorroLix.BallParkNoticeEditActivity;
import com.zallenia.reee.activity.dorroLix.BallParkNoticeEditActivity_ViewBinding;

public class BallParkNoticeEditClickListener extends DebouncingOnClickListener {
    public final BallParkNoticeEditActivity_ViewBinding binding;
    public final BallParkNoticeEditActivity activity;

    public BallParkNoticeEditClickListener(BallParkNoticeEditActivity_ViewBinding binding, BallParkNoticeEditActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The activity receives the tapped view and decides the action from it.
        activity.onViewClick(view);
    }
}
