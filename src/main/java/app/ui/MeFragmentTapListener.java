/*
 * Forwards clicks on the bound views to MeFragment.onClick, which decides what each view id does;
 * the debouncing base drops rapid repeat clicks.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.MeFragment;
import com.zallenia.reee.fragment.MeFragment_ViewBinding;

public class MeFragmentTapListener extends DebouncingOnClickListener {

    public final MeFragment_ViewBinding binding;
    public final MeFragment fragment;

    public MeFragmentTapListener(MeFragment_ViewBinding meFragment_ViewBinding, MeFragment meFragment) {
        this.binding = meFragment_ViewBinding;
        this.fragment = meFragment;
    }

    /**
     * Runs only for clicks the debouncing base lets through, so a double tap reaches the fragment
     * once.
     */
    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
