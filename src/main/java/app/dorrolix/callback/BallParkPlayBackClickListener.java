/*
 * Hands debounced taps on a playback-screen view to BallParkPlayBackActivity.onViewClick. The
 * ButterKnife base class drops repeated taps that come too quickly.
 */
package app.dorrolix.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.dorroLix.BallParkPlayBackActivity;
import com.zallenia.reee.activity.dorroLix.BallParkPlayBackActivity_ViewBinding;

public class BallParkPlayBackClickListener extends DebouncingOnClickListener {
    public final BallParkPlayBackActivity_ViewBinding binding;
    public final BallParkPlayBackActivity activity;

    public BallParkPlayBackClickListener(BallParkPlayBackActivity_ViewBinding binding, BallParkPlayBackActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The activity gets the view that was tapped and uses it to pick the action.
        activity.onViewClick(view);
    }
}
