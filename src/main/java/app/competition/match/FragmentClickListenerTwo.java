/*
 * Forwards debounced clicks to AllMatchFragment's onClick. The ButterKnife base class drops clicks
 * that arrive while a previous click still holds its lock, so a fast double tap triggers one
 * action.
 */
package app.competition.match;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.competition.AllMatchFragment;
import com.zallenia.reee.fragment.competition.AllMatchFragment_ViewBinding;

public class FragmentClickListenerTwo extends DebouncingOnClickListener {
    public final AllMatchFragment_ViewBinding binding;
    public final AllMatchFragment targetFragment;

    public FragmentClickListenerTwo(AllMatchFragment_ViewBinding binding, AllMatchFragment fragment) {
        this.binding = binding;
        this.targetFragment = fragment;
    }

    @Override
    public void doClick(View v) {

        // The view is passed unchanged, and the fragment's onClick decides what to do from it.
        targetFragment.onClick(v);
    }
}
