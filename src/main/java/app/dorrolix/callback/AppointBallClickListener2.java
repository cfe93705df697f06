/*
 * Routes debounced clicks from a second appoint-ball view into the same
 * AppointBallActivity.onViewClick handler. The base class filters quick repeat taps.
 */
package app.dorrolix.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.dorroLix.AppointBallActivity;
import com.zallenia.reee.activity.dorroLix.AppointBallActivity_ViewBinding;

public class AppointBallClickListener2 extends DebouncingOnClickListener {
    public final AppointBallActivity_ViewBinding binding;
    public final AppointBallActivity activity;

    public AppointBallClickListener2(AppointBallActivity_ViewBinding binding, AppointBallActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Only the activity is used here, and the view is handed over unchanged so the activity
        // can tell which control was tapped.
        activity.onViewClick(view);
    }
}
