/*
 * Click listener that hands every click accepted by the debouncing base class to
 * MeFragment.onClick.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.MeFragment;
import com.zallenia.reee.fragment.MeFragment_ViewBinding;

/**
 * Forwards view clicks to the fragment's onClick through the DebouncingOnClickListener callback method doClick.
 */
public class MeClickListener extends DebouncingOnClickListener {
    public final MeFragment_ViewBinding binding;
    public final MeFragment fragment;

    public MeClickListener(MeFragment_ViewBinding binding, MeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is forwarded unchanged, so the fragment chooses the action by the
        // view's id.
        fragment.onClick(view);
    }
}
