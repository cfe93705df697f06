/*
 * Forwards debounced taps from a play-records view to PlayRecordsActivity.onViewClick. The
 * ButterKnife base class drops rapid repeat taps.
 */
package app.dorrolix.callback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.dorroLix.PlayRecordsActivity;
import com.zallenia.reee.activity.dorroLix.PlayRecordsActivity_ViewBinding;

public class PlayRecordsClickListener extends DebouncingOnClickListener {
    public final PlayRecordsActivity_ViewBinding binding;
    public final PlayRecordsActivity activity;

    public PlayRecordsClickListener(PlayRecordsActivity_ViewBinding binding, PlayRecordsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The activity receives the tapped view and picks the action from it.
        activity.onViewClick(view);
    }
}
