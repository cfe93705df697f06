/*
 * Forwards clicks on the bound views to ArenaIntroducedFragment.onClick, which decides what each
 * view id does; the ButterKnife DebouncingOnClickListener base drops repeated clicks that arrive
 * in quick succession.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.ArenaIntroducedFragment;
import com.zallenia.reee.fragment.ArenaIntroducedFragment_ViewBinding;

public class ArenaIntroducedTapListener extends DebouncingOnClickListener {

    public final ArenaIntroducedFragment_ViewBinding binding;
    public final ArenaIntroducedFragment fragment;

    public ArenaIntroducedTapListener(ArenaIntroducedFragment_ViewBinding arenaIntroducedFragment_ViewBinding, ArenaIntroducedFragment arenaIntroducedFragment) {
        this.binding = arenaIntroducedFragment_ViewBinding;
        this.fragment = arenaIntroducedFragment;
    }

    /**
     * Only called for clicks the debouncing base lets through, so a fast double tap reaches the
     * fragment once.
     */
    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
