package app.competition.match;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.fragment.competition.AllMatchFragment;
import com.zallenia.reee.fragment.competition.AllMatchFragment_ViewBinding;

/**
 * Forwards the bound click to the fragment's onClick. The binding is kept but never read here.
 */
public class FragmentClickListenerOne extends b_2 {
    public final AllMatchFragment_ViewBinding binding;
    public final AllMatchFragment targetFragment;

    public FragmentClickListenerOne(AllMatchFragment_ViewBinding binding, AllMatchFragment fragment) {
        this.binding = binding;
        this.targetFragment = fragment;
    }

    @Override
    public void de(View v) {

        targetFragment.onClick(v);
    }
}
