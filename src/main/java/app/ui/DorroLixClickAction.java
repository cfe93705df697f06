/*
 * Debounced click listener that hands each click passing ButterKnife's debounce straight to the
 * DorroLixFragment's onViewClick; the base class's onClick is what calls doClick. The binding is
 * stored but not read here.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.fragment.DorroLixFragment;
import com.zallenia.reee.fragment.DorroLixFragment_ViewBinding;

/**
 * Forwards a bound click to the fragment.
 */
public class DorroLixClickAction extends DebouncingOnClickListener {
    private final DorroLixFragment_ViewBinding binding;
    private final DorroLixFragment fragment;

    public DorroLixClickAction(DorroLixFragment_ViewBinding binding, DorroLixFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onViewClick(view);
    }
}
