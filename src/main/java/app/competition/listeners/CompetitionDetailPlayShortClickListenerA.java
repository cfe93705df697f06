/*
 * Forwards a debounced click to the short-play activity's shared onClick(View), which picks the
 * action from the view. ButterKnife's base class drops repeat clicks that arrive before it
 * re-enables itself, so doClick sees at most one of them. The binding is kept but unused here.
 */
package app.competition.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity;
import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity_ViewBinding;

public class CompetitionDetailPlayShortClickListenerA extends DebouncingOnClickListener {
    public final CompetitionDetailPlayShortActivity_ViewBinding binding;
    public final CompetitionDetailPlayShortActivity activity;

    public CompetitionDetailPlayShortClickListenerA(CompetitionDetailPlayShortActivity_ViewBinding binding, CompetitionDetailPlayShortActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
