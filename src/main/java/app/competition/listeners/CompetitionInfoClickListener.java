/*
 * Forwards a debounced click to the info activity's shared onClick(View), which dispatches on the
 * view. ButterKnife's base class suppresses repeat clicks until it re-enables itself. The binding
 * reference is held but not used.
 */
package app.competition.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.competition.CompetitionInfoActivity;
import com.zallenia.reee.activity.competition.CompetitionInfoActivity_ViewBinding;

public class CompetitionInfoClickListener extends DebouncingOnClickListener {
    public final CompetitionInfoActivity_ViewBinding binding;
    public final CompetitionInfoActivity activity;

    public CompetitionInfoClickListener(CompetitionInfoActivity_ViewBinding binding, CompetitionInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
