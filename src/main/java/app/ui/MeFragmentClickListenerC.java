/*
 * Hands a click on a bound MeFragment view to the fragment's onClick. Butterknife's
 * DebouncingOnClickListener drops clicks that arrive before its main-thread re-enable has run.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.MeFragment;
import com.zallenia.reee.fragment.MeFragment_ViewBinding;

public class MeFragmentClickListenerC extends DebouncingOnClickListener {
    private final MeFragment_ViewBinding binding;
    private final MeFragment fragment;

    public MeFragmentClickListenerC(MeFragment_ViewBinding binding, MeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
