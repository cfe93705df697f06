/*
 * Passes debounced taps from a home-court search view to FindHomeCourtActivity.onViewClick. The
 * ButterKnife base class drops quick repeat taps.
 */
package app.dorrolix.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;
import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity_ViewBinding;

public class FindHomeCourtClickListener extends DebouncingOnClickListener {
    public final FindHomeCourtActivity_ViewBinding binding;
    public final FindHomeCourtActivity activity;

    public FindHomeCourtClickListener(FindHomeCourtActivity_ViewBinding binding, FindHomeCourtActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The tapped view goes to the activity, which chooses the action from it.
        activity.onViewClick(view);
    }
}
